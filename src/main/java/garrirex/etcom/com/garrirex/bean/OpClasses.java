/*
 * Holds one open-class topic with its id, name, tag, number of periods, price and sign-up count.
 * The price is a string, so it is shown as given and cannot be summed or compared as a number
 * without parsing.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 公开课专题。price 只用于显示。
 */
public class OpClasses {
    private int ocId;
    private String ocName;
    private String tag;
    private int tCount;//期数
    /**
     * Text rather than a number, so any formatting in it stays exactly as received.
     */
    private String price;
    private int signCount;//报名人数

    public int getOcId() {
        return ocId;
    }

    public void setOcId(int ocId) {
        this.ocId = ocId;
    }

    public String getOcName() {
        return ocName;
    }

    public void setOcName(String ocName) {
        this.ocName = ocName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int gettCount() {
        return tCount;
    }

    public void settCount(int tCount) {
        this.tCount = tCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
