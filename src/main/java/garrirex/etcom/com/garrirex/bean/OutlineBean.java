/*
 * Plain data holder for one outline entry: a name, text start and end times and date, a long
 * nextTm, an int id, an int cal and a nested TeacherInfo.
 */
package garrirex.etcom.com.garrirex.bean;

public class OutlineBean {

    private String cName;

    private String endTm;
    private long nextTm;
    private String startTm;
    private TeacherInfo tchInfo;
    private String startDt;
    private int cId;
    private int cal;

    /**
     * Accessors here use a lowercase c (getcName, getcId), unlike the getCName style in
     * OtheCourse, so callers must use these exact names.
     */
    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    /**
     * Returns the stored TeacherInfo reference itself; changes made through it show up in this
     * bean.
     */
    public TeacherInfo getTchInfo() {
        return tchInfo;
    }

    public void setTchInfo(TeacherInfo tchInfo) {
        this.tchInfo = tchInfo;
    }

    public String getStartTm() {
        return startTm;
    }

    public void setStartTm(String startTm) {
        this.startTm = startTm;
    }

    public String getEndTm() {
        return endTm;
    }

    public void setEndTm(String endTm) {
        this.endTm = endTm;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public long getNextTm() {
        return nextTm;
    }

    public void setNextTm(long nextTm) {
        this.nextTm = nextTm;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }
}
