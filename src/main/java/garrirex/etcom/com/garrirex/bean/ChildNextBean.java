/*
 * Pairs an int serial with an int subId; both are 0 until set and are not validated.
 */
package garrirex.etcom.com.garrirex.bean;

public class ChildNextBean {
    private int serial;
    private int subId;

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }
}
