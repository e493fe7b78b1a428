/*
 * Carries a single int, idVcodeNo, which is 0 until set.
 */
package garrirex.etcom.com.garrirex.bean;

public class PinInfo {

    private int idVcodeNo;

    public int getIdVcodeNo() {
        return idVcodeNo;
    }

    public void setIdVcodeNo(int idVcodeNo) {
        this.idVcodeNo = idVcodeNo;
    }
}
