/*
 * Holds ints, a String score and a list of WorkPackageBean entries with plain accessors. clear()
 * first calls clear() on each package, then empties pkgs and sets it to null, so a second call
 * does nothing.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.List;

public class SimulateExamSubmitResult implements Serializable{

    private int subSum;
    private int rrate;
    private int subCount;
    /**
     * A String here, while SheetBean keeps score as an int.
     */
    private String score;
    private int credit;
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

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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



    public void clear(){
        if (pkgs!=null){
            // A null element in pkgs would throw NullPointerException before the list is emptied.
            for (WorkPackageBean wPk:pkgs) {
                wPk.clear();
            }
            pkgs.clear();
            pkgs=null;
        }

    }
}
