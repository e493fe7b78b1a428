/*
 * Describes one scheduled period of a live course: teacher and course ids and names, a weekday, a
 * lesson count, start and end dates and times, the next lesson time, a playback address and the
 * teacher's details. Dates and times are kept as unparsed strings, while nextTm is a long, so only
 * the next lesson time can be compared or counted down without parsing first.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 我的直播课程的一期。
 */
public class MyCourseBean {
    private int tId;
    private String tName;
    private int cId;
    private String cName;
    private String tag;
    /**
     * Valid range is 1 to 7; an unset value reads as 0, which falls outside that range.
     */
    private int cal;//星期几 1-7
    private int cCount;//讲数
    private String startDt;
    private String endDt;
    private String startTm;
    private String endTm;
    /**
     * A missing value reads as 0, so callers cannot tell an absent time apart from time zero.
     */
    private long nextTm;//下次上课时间（毫秒）
    private String pbUrl;//回放地址
    /**
     * The getter returns this same TeacherInfo object, not a copy, so changes made through it show
     * up here.
     */
    private TeacherInfo tchInfo;

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    public int getcCount() {
        return cCount;
    }

    public void setcCount(int cCount) {
        this.cCount = cCount;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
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

    public long getNextTm() {
        return nextTm;
    }

    public void setNextTm(long nextTm) {
        this.nextTm = nextTm;
    }

    public String getPbUrl() {
        return pbUrl;
    }

    public void setPbUrl(String pbUrl) {
        this.pbUrl = pbUrl;
    }

    public TeacherInfo getTchInfo() {
        return tchInfo;
    }

    public void setTchInfo(TeacherInfo tchInfo) {
        this.tchInfo = tchInfo;
    }
}
