/*
 * Pairs a question-type code with the problem details of that type. The list is kept by reference,
 * not copied, and is null until setProblems is called.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 模拟考试结束后答题卡的一组（同一题型）。
 */
public class AnswerProblems {
    private int type;
    private List<ProblemDetails> problems;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ProblemDetails> getProblems() {
        return problems;
    }

    public void setProblems(List<ProblemDetails> problems) {
        this.problems = problems;
    }
}
