/*
 * Carries one int flag from a payment status query; an absent flag reads as 0.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 支付结果查询。flag 1:已支付
 */
public class PayResultBean {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
