/*
 * Holds an int compNo and a url string, with plain accessors.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 所有用户竞技通知
 */
public class CompWinnerBean {

    /**
     * An int here but a String in CompInfo, so matching the two needs a conversion.
     */
    private int compNo;
    private String url;// 竞技者相对路径

    public int getCompNo() {
        return compNo;
    }

    public void setCompNo(int compNo) {
        this.compNo = compNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
