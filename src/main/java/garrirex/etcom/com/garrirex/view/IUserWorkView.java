/*
 * Takes a progress index and maximum as ints, and QuestionFragmentData packages for the question
 * pager adapter.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;

import java.util.List;

/**
 * Description: 离线作业
 */
public interface IUserWorkView extends IUserBaseView {
    void setProgressIndex(int index);
    void setMax(int max);
    void initQuestionPagersAdapter(List<QuestionFragmentData> packages);
}
