/*
 * Holds an upload result code and the returned image URL; a missing code reads as 0, which is not
 * the success value.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 头像上传结果。code 1:成功
 */
public class PicBean {
    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
