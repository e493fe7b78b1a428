/*
 * Holds one trade record with plain getters and setters whose names follow the snake_case fields,
 * such as getTrade_id.
 */
package garrirex.etcom.com.garrirex.bean;

public class TradeBean {
    /**
     * trade_id, buss_type and detail_id are ints that default to 0 when never set, while pay_type
     * is a String.
     */
    private int trade_id;
    private String pay_type;
    private int buss_type;
    private int detail_id;
    private String trade_name;
    /**
     * trade_time and trade_credit are strings stored as given; nothing here parses them as a date
     * or a number.
     */
    private String trade_time;

    private String trade_credit;

    public int getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(int trade_id) {
        this.trade_id = trade_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public int getBuss_type() {
        return buss_type;
    }

    public void setBuss_type(int buss_type) {
        this.buss_type = buss_type;
    }

    public int getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(int detail_id) {
        this.detail_id = detail_id;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getTrade_credit() {
        return trade_credit;
    }

    public void setTrade_credit(String trade_credit) {
        this.trade_credit = trade_credit;
    }
}
