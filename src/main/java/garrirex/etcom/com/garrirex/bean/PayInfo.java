/*
 * Holds the payment data returned when an order is placed: the order id, a group of string
 * parameters for one payment client and a single order string for another. Every value is a string
 * and is passed on unchanged, with no conversion.
 */
package garrirex.etcom.com.garrirex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 下单返回的支付信息：订单号，微信支付参数，支付宝的订单串（orderInfo）。
 */
public class PayInfo {
    private String orderId;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot be a field name, so Gson's SerializedName maps the JSON
     * key package onto packageValue; without the annotation the field would stay null.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as a string, so the timestamp is passed on exactly as received, with no number
     * conversion.
     */
    private String timestamp;
    private String sign;
    private String orderInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
