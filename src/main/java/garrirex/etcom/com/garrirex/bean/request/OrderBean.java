/*
 * Describes one order in a list: id, name, type, a pay flag kept as a string, a can-pay flag, a
 * payment deadline, an expiry flag, a price and an image URL. The deadline is a long so a
 * millisecond time fits, and the price is a double, so amounts such as 0.1 are not held exactly
 * and may show rounding when printed.
 */
package garrirex.etcom.com.garrirex.bean.request;

/**
 * 我的订单的一条。endPayDate 为支付截止时间（毫秒）。
 */
public class OrderBean {
    private String orderId;
    private String orderName;
    private int orderType;
    private String payFlag;
    private int canPay;//1:可支付
    /**
     * As a millisecond time it compares directly with System.currentTimeMillis(); for example, a
     * value 60000 above now leaves one minute to pay.
     */
    private long endPayDate;
    private int isExp;
    private double price;
    private String imgUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    public long getEndPayDate() {
        return endPayDate;
    }

    public void setEndPayDate(long endPayDate) {
        this.endPayDate = endPayDate;
    }

    public int getIsExp() {
        return isExp;
    }

    public void setIsExp(int isExp) {
        this.isExp = isExp;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
