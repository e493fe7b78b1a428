/*
 * Result of a product exchange with credits spent and credits remaining. Both are strings, so they
 * must be parsed before any arithmetic.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 兑换商品后的积分结果。
 */
public class BuyProductsBean {
    private String credit;//本次消耗积分
    private String remain;//剩余积分

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
