/*
 * Carries the summary values of one listed record (ids, picture URL, name, counts, type and two
 * prices) with plain getters and setters and no other logic. Unlike TrainDetailBean, price and
 * dctPrice are Strings here, and the class is neither Parcelable nor Serializable.
 */
package garrirex.etcom.com.garrirex.bean;

public class TrainListBean {

    /**
     * Kept as text. Nothing here checks that it is numeric, so an empty or non-numeric value
     * passes through unchanged and any parsing happens in the caller.
     */
    private String dctPrice;
    private int tId;
    private String picUrl;
    private String tName;
    private int cFnsCount;
    private int cVCount;
    private String price;
    private int cCount;
    private int tType;
    private int stuCount;

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int gettType() {
        return tType;
    }

    public void settType(int tType) {
        this.tType = tType;
    }

    public int getStuCount() {
        return stuCount;
    }

    public void setStuCount(int stuCount) {
        this.stuCount = stuCount;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public int getcVCount() {
        return cVCount;
    }

    public void setcVCount(int cVCount) {
        this.cVCount = cVCount;
    }

    public int getcFnsCount() {
        return cFnsCount;
    }

    public void setcFnsCount(int cFnsCount) {
        this.cFnsCount = cFnsCount;
    }

    public int getcCount() {
        return cCount;
    }

    public void setcCount(int cCount) {
        this.cCount = cCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDctPrice() {
        return dctPrice;
    }

    public void setDctPrice(String dctPrice) {
        this.dctPrice = dctPrice;
    }
}
