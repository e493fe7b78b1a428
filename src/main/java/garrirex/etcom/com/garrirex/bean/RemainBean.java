/*
 * Three int counters for free times, a test flag and a fee value; each is 0 until set.
 */
package garrirex.etcom.com.garrirex.bean;

public class RemainBean {

    /**
     * freeTimes : 2
     * canTest : 0
     * feeTime : 0
     */

    private int freeTimes;
    private int canTest;
    private int feeTime;

    public int getFreeTimes() {
        return freeTimes;
    }

    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }

    public int getCanTest() {
        return canTest;
    }

    public void setCanTest(int canTest) {
        this.canTest = canTest;
    }

    public int getFeeTime() {
        return feeTime;
    }

    public void setFeeTime(int feeTime) {
        this.feeTime = feeTime;
    }
}
