/*
 * Plain holder of identifying fields for one item, with getters and setters and no logic.
 */
package garrirex.etcom.com.garrirex.bean;

public class SubIdBean {
    /**
     * subId and attachId are Strings here, unlike the int fields of the same names in
     * SubByConBean.
     */
    private String subId;
    private String attachId;
    /**
     * serial as a String and serialInt are separate fields: setting one never updates the other,
     * so code that needs both must set both.
     */
    private String serial;
    private String realType;
    private int branchNo;
    private int serialInt;
    private int attachSeq;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getRealType() {
        return realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public int getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(int branchNo) {
        this.branchNo = branchNo;
    }

    public int getSerialInt() {
        return serialInt;
    }

    public void setSerialInt(int serialInt) {
        this.serialInt = serialInt;
    }

    public int getAttachSeq() {
        return attachSeq;
    }

    public void setAttachSeq(int attachSeq) {
        this.attachSeq = attachSeq;
    }
}
