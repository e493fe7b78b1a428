/*
 * Holds two ints, credit and remain; no relation between them is computed or checked here.
 */
package garrirex.etcom.com.garrirex.bean;

public class BuyTollBean {
    private int credit;
    private int remain;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
