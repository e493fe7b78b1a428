/*
 * Describes one redeemable product with id, name, image, two stock-related counts and its credit
 * cost, plus selectNum, a count set locally rather than taken from the response.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 可兑换商品。selectNum 为本地选择的数量。
 */
public class ProductsBean {
    private int p_id;
    private String p_name;
    private String p_image;
    private int p_cur_sum;
    private int p_saled;
    private int credit;
    /**
     * Starts at 0; the setter stores any value, and nothing here bounds it by p_cur_sum or keeps
     * it non-negative.
     */
    private int selectNum;

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public int getP_cur_sum() {
        return p_cur_sum;
    }

    public void setP_cur_sum(int p_cur_sum) {
        this.p_cur_sum = p_cur_sum;
    }

    public int getP_saled() {
        return p_saled;
    }

    public void setP_saled(int p_saled) {
        this.p_saled = p_saled;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
