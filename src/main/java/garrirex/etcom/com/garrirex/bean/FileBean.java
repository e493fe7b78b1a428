/*
 * A local file chosen for sending in chat, described by name, path, size, type and date, all as
 * text.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 本地文件（聊天发送文件时选择）。
 */
public class FileBean {
    private String fileName;
    private String filePath;
    /**
     * A String, unlike the long in FileTotalSizeBean, so sizes must be parsed before they can be
     * added up.
     */
    private String fileSize;
    /**
     * A plain string rather than an enum, so comparisons against these five names must match their
     * exact text and case.
     */
    private String fileType;//WORD EXCEL PPT PDF TXT
    private String fileDate;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileDate() {
        return fileDate;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }
}
