/*
 * Describes one question on an answer sheet with its type, title and correctness flag, and nests
 * sub-questions of the same type in problems, so a material question holds its parts as children.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 模拟考试结束后答题卡的一题；阅读材料题的小题在 problems 里。
 */
public class ProblemDetails {
    private String type;
    private String title;
    /**
     * A missing value also reads as 0, so it shows as a wrong answer.
     */
    private int rrate;//0:答错
    private List<ProblemDetails> problems;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public List<ProblemDetails> getProblems() {
        return problems;
    }

    public void setProblems(List<ProblemDetails> problems) {
        this.problems = problems;
    }
}
