/*
 * Pairs a question-type code with the answer-sheet entries of that type. The setter keeps the
 * caller's list reference rather than a copy, and the list stays null until it is set.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 答题卡按题型分组后的一组。
 */
public class AnswerList {
    private int type;
    private List<AnswerSheet> answerList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AnswerSheet> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerSheet> answerList) {
        this.answerList = answerList;
    }
}
