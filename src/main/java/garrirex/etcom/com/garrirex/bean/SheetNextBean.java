/*
 * Holds three ints, serial, attachSeq and subId, with plain accessors. SelectBean has int fields
 * with these same names and types.
 */
package garrirex.etcom.com.garrirex.bean;

public class SheetNextBean  {
    private int serial;
    private int attachSeq;
    private int subId;

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getAttachSeq() {
        return attachSeq;
    }

    public void setAttachSeq(int attachSeq) {
        this.attachSeq = attachSeq;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }
}
