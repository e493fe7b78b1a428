package garrirex.etcom.com.garrirex.common.task;

import garrirex.etcom.com.garrirex.bean.AnswerBean;

import java.util.List;

/**
 * 把扫描好的题干放进界面的任务（在主线程跑）
 * The values the run needs are set on it first: the blanks' answers, the user's answers, the
 * question id and whether the user may still answer.
 */
public abstract class InitProblemRunnable implements Runnable {

    private List<AnswerBean> answers;
    private List<AnswerBean> userAnswers;
    private int subId;
    private boolean isContinue;

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
    }

    public List<AnswerBean> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(List<AnswerBean> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }
}
