/*
 * Wraps a single int sRecord, read and written through getsRecord and setsRecord.
 */
package garrirex.etcom.com.garrirex.bean;

public class StartRecord {
    private int sRecord;

    public int getsRecord() {
        return sRecord;
    }

    public void setsRecord(int sRecord) {
        this.sRecord = sRecord;
    }
}
