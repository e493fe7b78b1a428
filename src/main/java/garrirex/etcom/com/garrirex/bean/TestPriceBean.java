/*
 * Groups a RemainBean and a PriceInfoBean into one object with plain getters and setters and no
 * logic.
 */
package garrirex.etcom.com.garrirex.bean;

public class TestPriceBean {
    private RemainBean remain;
    private PriceInfoBean priceInfo;

    public RemainBean getRemain() {
        return remain;
    }

    public void setRemain(RemainBean remain) {
        this.remain = remain;
    }

    public PriceInfoBean getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        this.priceInfo = priceInfo;
    }
}
