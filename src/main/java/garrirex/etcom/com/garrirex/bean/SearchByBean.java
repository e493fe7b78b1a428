/*
 * Four int counters from a search result. Accessors keep the field's lowercase first letter
 * (getaCount, getpCount), so callers must use those exact names.
 */
package garrirex.etcom.com.garrirex.bean;

public class SearchByBean {

    /**
     * tstfileCount : 7
     * pCount : 1
     * aCount : 5
     * creditorditemCount : 12
     */

    private int tstfileCount;
    private int pCount;
    private int aCount;
    private int creditorditemCount;

    public int getaCount() {
        return aCount;
    }

    public void setaCount(int aCount) {
        this.aCount = aCount;
    }

    public int getCreditorditemCount() {
        return creditorditemCount;
    }

    public void setCreditorditemCount(int creditorditemCount) {
        this.creditorditemCount = creditorditemCount;
    }

    public int getpCount() {
        return pCount;
    }

    public void setpCount(int pCount) {
        this.pCount = pCount;
    }

    public int getTstfileCount() {
        return tstfileCount;
    }

    public void setTstfileCount(int tstfileCount) {
        this.tstfileCount = tstfileCount;
    }
}
