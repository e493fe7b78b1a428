/*
 * Holds one entry of a problem sheet: an int id and an int position number plus two strings.
 * problemStatic is stored as text even though the sample value is a digit, so callers must compare
 * it as a string, not an int.
 */
package garrirex.etcom.com.garrirex.bean;

public class ProblemSheetBean {

    /**
     * idProblemNo : 4984678
     * problemStatic : 1
     * number : 1
     * problemType : 单选（1分）
     */

    private int idProblemNo;
    private String problemStatic;
    private int number;
    private String problemType;

    public int getIdProblemNo() {
        return idProblemNo;
    }

    public void setIdProblemNo(int idProblemNo) {
        this.idProblemNo = idProblemNo;
    }

    public String getProblemStatic() {
        return problemStatic;
    }

    public void setProblemStatic(String problemStatic) {
        this.problemStatic = problemStatic;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }
}
