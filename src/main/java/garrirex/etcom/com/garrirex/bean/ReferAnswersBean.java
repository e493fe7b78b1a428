/*
 * Maps one blank, numbered by seq, to a list of answer strings, so a single blank can have more
 * than one listed answer.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 参考答案：第 seq 空的答案。
 */
public class ReferAnswersBean {
    private int seq;
    private List<String> answers;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }
}
