/*
 * Groups a list of SelectBean subjects under one package id, name, pkSeq and branchNo. It is
 * Serializable so it can travel inside WorkBean, and clear() tears the subject list down.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkPackageBean implements Serializable {

    private int pkId;
    private String pkName;
    private int pkSeq;
    private int branchNo;
    private ArrayList<SelectBean> subjects;

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public int getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(int branchNo) {
        this.branchNo = branchNo;
    }

    public int getPkSeq() {
        return pkSeq;
    }

    public void setPkSeq(int pkSeq) {
        this.pkSeq = pkSeq;
    }

    public ArrayList<SelectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<SelectBean> subjects) {
        this.subjects = subjects;
    }

    /**
     * Calls clear on each non-null SelectBean, then empties and drops the list. Because the list
     * object itself is emptied, a reference taken earlier from getSubjects also ends up empty, and
     * later getSubjects calls return null. A second call does nothing because of the null check.
     */
    public void clear() {
        if (subjects != null) {
            for (SelectBean sb : subjects) {
                if (sb != null) {
                    sb.clear();
                }
            }
            subjects.clear();
            subjects = null;
        }
    }

}
