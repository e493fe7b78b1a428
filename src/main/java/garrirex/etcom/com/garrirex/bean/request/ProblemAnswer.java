/*
 * Holds one answer of a redone wrong question: a record number, a type, a right-status text and
 * the list of answer strings, each read and written through a plain getter and setter.
 */
package garrirex.etcom.com.garrirex.bean.request;

import java.util.List;

/**
 * 错题重做提交的一题答案。
 */
public class ProblemAnswer {
    private int idRecordNo;
    private String type;
    private String rightStatus;
    private List<String> answers;

    public int getIdRecordNo() {
        return idRecordNo;
    }

    public void setIdRecordNo(int idRecordNo) {
        this.idRecordNo = idRecordNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    public List<String> getAnswers() {
        return answers;
    }

    /**
     * The caller's list is stored by reference, so later changes to it show through getAnswers.
     */
    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }
}
