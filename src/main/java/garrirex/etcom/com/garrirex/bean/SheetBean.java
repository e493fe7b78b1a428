/*
 * Holds ten int values and a list of WorkPackageBean entries, all set and read through plain
 * accessors with no logic in between. Unset ints read as 0. It shares rrate, subCount, credit and
 * pkgs with SimulateExamSubmitResult, but keeps score as an int where that class uses a String. It
 * has no clear(), so pkgs is released only by replacing or dropping it.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * Not Serializable, unlike SimulateExamSubmitResult.
 */
public class SheetBean {
    private int msum;
    private int totalCount;
    private int rrate;
    private int rsum;
    private int credit;
    private int subCount;
    private int score;
    private int userId;
    private int classId;
    private int workId;

    public int getMsum() {
        return msum;
    }

    public void setMsum(int msum) {
        this.msum = msum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public int getRsum() {
        return rsum;
    }

    public void setRsum(int rsum) {
        this.rsum = rsum;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public List<WorkPackageBean> getPkgs() {
        return pkgs;
    }

    public void setPkgs(List<WorkPackageBean> pkgs) {
        this.pkgs = pkgs;
    }

    /**
     * Declared after its accessors, which Java allows; the setter keeps the caller's list and the
     * getter returns it as is, so a change made through either side is seen by both.
     */
    private List<WorkPackageBean> pkgs;

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }
}
