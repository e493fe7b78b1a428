/*
 * Plain data holder for one open-class record: two long values (nextTm, nextEndTm), three text
 * times and dates, three int counters and a list of OpClasses entries, each with a getter and
 * setter and no logic of its own.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class OpenClassBean {

    /**
     * nextTm and nextEndTm are longs, while startTm, endTm and startDt are strings, so comparing
     * or formatting across the two groups needs a conversion by the caller.
     */
    private long nextTm;
    private long nextEndTm;
    private int inCls;
    private String startTm;
    private String endTm;
    private String startDt;
    private int cal;
    private int totalCnt;

    public long getNextTm() {
        return nextTm;
    }

    public void setNextTm(long nextTm) {
        this.nextTm = nextTm;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public List<OpClasses> getOpClasses() {
        return opClasses;
    }

    public void setOpClasses(List<OpClasses> opClasses) {
        this.opClasses = opClasses;
    }

    /**
     * Declared after its accessors; Java does not care about field order, and it defaults to null
     * until setOpClasses is called.
     */
    private List<OpClasses> opClasses;

    public long getNextEndTm() {
        return nextEndTm;
    }

    public void setNextEndTm(long nextEndTm) {
        this.nextEndTm = nextEndTm;
    }

    public int getInCls() {
        return inCls;
    }

    public void setInCls(int inCls) {
        this.inCls = inCls;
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

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }
}
