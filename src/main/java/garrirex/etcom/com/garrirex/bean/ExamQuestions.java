/*
 * Mock exam paper holding a question count, a paper id and the question packages.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 模拟考试的试卷。
 */
public class ExamQuestions {
    /**
     * Stored as its own value and not counted from pkgs, so it can differ from the number of
     * packages or questions actually present.
     */
    private int subCount;
    private int idTstFileNo;
    private List<WorkPackageBean> pkgs;

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getIdTstFileNo() {
        return idTstFileNo;
    }

    public void setIdTstFileNo(int idTstFileNo) {
        this.idTstFileNo = idTstFileNo;
    }

    public List<WorkPackageBean> getPkgs() {
        return pkgs;
    }

    public void setPkgs(List<WorkPackageBean> pkgs) {
        this.pkgs = pkgs;
    }
}
