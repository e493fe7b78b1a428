/*
 * Pairs a compNo with a price, both strings, set through the constructor or the setters.
 */
package garrirex.etcom.com.garrirex.bean;

public class CompInfo {
    private String compNo;//参加竞技的id号
    private String price;//参加竞技所需的金额

    /**
     * The only constructor takes both values, so an instance cannot be created without supplying
     * them.
     */
    public CompInfo(String compNo, String price) {
        this.compNo = compNo;
        this.price = price;
    }

    public String getCompNo() {
        return compNo;
    }

    public void setCompNo(String compNo) {
        this.compNo = compNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
