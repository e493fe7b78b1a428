/*
 * Holds three Strings, bookSum, eBookSum and type, behind plain accessors. The sums are kept as
 * text, so callers must parse them to get numbers.
 */
package garrirex.etcom.com.garrirex.bean;

public class StatisticBean {
    private String bookSum;

    public String geteBookSum() {
        return eBookSum;
    }

    public void seteBookSum(String eBookSum) {
        this.eBookSum = eBookSum;
    }

    private String eBookSum;

    public String getBookSum() {
        return bookSum;
    }

    public void setBookSum(String bookSum) {
        this.bookSum = bookSum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;
}
