/*
 * Request body for a wrong-question redo submission: the RequestBase fields plus an int flag and a
 * list of ProblemAnswer entries, one per answered question.
 */
package garrirex.etcom.com.garrirex.bean.request;

import java.util.List;

/**
 * 错题重做提交的请求体。
 */
public class RedoProblem extends RequestBase {
    private int flag;
    private List<ProblemAnswer> datas;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<ProblemAnswer> getDatas() {
        return datas;
    }

    public void setDatas(List<ProblemAnswer> datas) {
        this.datas = datas;
    }
}
