/*
 * Summary holder with the ints credit, rrate, rgate, retFlag and subSum, a string score, and a
 * WorkPackageBean list in pkgs; it has accessors only.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class ClassicStatisBean {

    private int credit;
    private int rrate;
    /**
     * score is a String while the other numeric-looking fields are ints, so it needs parsing
     * before arithmetic.
     */
    private String score;
    private int rgate;
    private int retFlag;
    private int subSum;
    /**
     * Stored by reference and null until set.
     */
    private List<WorkPackageBean> pkgs;

    public int getSubSum() {
        return subSum;
    }

    public void setSubSum(int subSum) {
        this.subSum = subSum;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getRgate() {
        return rgate;
    }

    public void setRgate(int rgate) {
        this.rgate = rgate;
    }

    public int getRetFlag() {
        return retFlag;
    }

    public void setRetFlag(int retFlag) {
        this.retFlag = retFlag;
    }

    public List<WorkPackageBean> getPkgs() {
        return pkgs;
    }

    public void setPkgs(List<WorkPackageBean> pkgs) {
        this.pkgs = pkgs;
    }
}
