/*
 * Holds the fields of one entry with ids, a name, a tag, start and end times and dates as strings,
 * prices as doubles, a TeacherInfo reference and payment fields, with plain getters and setters.
 * It is Serializable, so Java serialization writes every field, including the TeacherInfo object.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {
    /**
     * Several fields share one declaration; their accessors keep the lowercase second letter, as
     * gettId, getcCount and getpRemain.
     */
    private int tId,cCount,priceId;
    /**
     * Times and dates are kept as raw strings with no parsing or validation here.
     */
    private String tName,tag,startTm,endTm,startDt,endDt;
    /**
     * price and dctPrice are binary doubles, so amounts such as 0.1 are not stored exactly, and
     * any comparison or total built from them can carry rounding error.
     */
    private double price;
    /**
     * Serializing a TopicBean throws NotSerializableException if tchInfo holds an object whose
     * class is not Serializable.
     */
    private TeacherInfo tchInfo;
    private String picUrl;

    private int pRemain;
    private int canSign; // 是否可以报名
    private int bkId;

    private int isExp;
    private  double dctPrice;

    /**
     * payFlag is a String while payType is an int; the two are independent fields.
     */
    private String payFlag;
    private  int payType;

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public int getcCount() {
        return cCount;
    }

    public void setcCount(int cCount) {
        this.cCount = cCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStartTm() {
        return startTm;
    }

    public void setStartTm(String startTm) {
        this.startTm = startTm;
    }

    public String getEndTm() {
        return endTm;
    }

    public void setEndTm(String endTm) {
        this.endTm = endTm;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public TeacherInfo getTchInfo() {
        return tchInfo;
    }

    public void setTchInfo(TeacherInfo tchInfo) {
        this.tchInfo = tchInfo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getBkId() {
        return bkId;
    }

    public void setBkId(int bkId) {
        this.bkId = bkId;
    }

    public int getpRemain() {
        return pRemain;
    }

    public void setpRemain(int pRemain) {
        this.pRemain = pRemain;
    }

    public int getCanSign() {
        return canSign;
    }

    public void setCanSign(int canSign) {
        this.canSign = canSign;
    }

    public double getDctPrice() {
        return dctPrice;
    }

    public void setDctPrice(double dctPrice) {
        this.dctPrice = dctPrice;
    }

    public int getIsExp() {
        return isExp;
    }

    public void setIsExp(int isExp) {
        this.isExp = isExp;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
