/*
 * Local record of one answer-sheet entry: the problem's id, the answer's id, and an int problem
 * type, each with a plain getter and setter.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 答题卡本地实体类
 */
public class AnswerSheet {

    private String idProblemNo;//每道题的编号
    private String number;//答案编号
    /**
     * The int codes for problemType are not defined in this class, and nothing here limits their
     * range.
     */
    private int problemType;//问题类型（选择题或填空题）

    public String getIdProblemNo() {
        return idProblemNo;
    }

    public void setIdProblemNo(String idProblemNo) {
        this.idProblemNo = idProblemNo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getProblemType() {
        return problemType;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }
}
