/*
 * One record of a credit exchange: product image, name, count, time and credits. The p_ prefix is
 * kept in the fields and in every accessor name.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 积分兑换记录的一条。
 */
public class ExchangeBean {
    private String p_image;
    private String p_name;
    /**
     * p_count and p_credits are stored separately, and neither is computed from the other in this
     * class.
     */
    private int p_count;
    private String p_time;
    private int p_credits;

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public int getP_count() {
        return p_count;
    }

    public void setP_count(int p_count) {
        this.p_count = p_count;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public int getP_credits() {
        return p_credits;
    }

    public void setP_credits(int p_credits) {
        this.p_credits = p_credits;
    }
}
