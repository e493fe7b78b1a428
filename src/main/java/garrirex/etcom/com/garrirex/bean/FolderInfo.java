/*
 * Describes one favorites folder by id, name and file total, all Strings; the total is never
 * parsed here, so code that needs a number must convert it and handle null or non-numeric text.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * @Description 我的前言收藏 类
 */

public class FolderInfo {
    private String idFolderNo;//收藏文件夹id号
    private String sFolderName;//收藏文件夹名称
    private String nFileTotal;//收藏文件夹包含的文件数量

    public String getIdFolderNo() {
        return idFolderNo;
    }

    public void setIdFolderNo(String idFolderNo) {
        this.idFolderNo = idFolderNo;
    }

    public String getsFolderName() {
        return sFolderName;
    }

    public void setsFolderName(String sFolderName) {
        this.sFolderName = sFolderName;
    }

    public String getnFileTotal() {
        return nFileTotal;
    }

    public void setnFileTotal(String nFileTotal) {
        this.nFileTotal = nFileTotal;
    }
}
