/*
 * Pairs a price, stored as a whole int, with the id of that price entry, so no fractional amount
 * can be held.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 作文测评价格。
 */
public class PriceInfoBean {
    private int price;
    private int priceId;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }
}
