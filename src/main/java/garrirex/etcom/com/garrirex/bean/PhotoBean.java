/*
 * Pairs a file name with a boxed Integer in res, which can be null because it is an Integer rather
 * than an int.
 */
package garrirex.etcom.com.garrirex.bean;

public class PhotoBean {
    private String fileName;

    private Integer res;//本地图片

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getRes() {
        return res;
    }

    public void setRes(Integer res) {
        this.res = res;
    }
}
