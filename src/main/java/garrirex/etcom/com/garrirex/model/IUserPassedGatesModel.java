/*
 * getData loads PassedGatesBean entries with a Context. nextQuestion takes only a listener and
 * hands back a CoursesPassedgateBean. Neither call defines a failure callback.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.bean.PassedGatesBean;

import java.util.List;

/**
 * 闯关成功 model
 */

public interface IUserPassedGatesModel {
    interface GetDataListener{
        void success(List<PassedGatesBean> bean);
    }
    void getData(Context context, GetDataListener getDataListener);

    interface NextQuestionListener{
        void onNextQuestion(CoursesPassedgateBean ga);
    }
    void nextQuestion(NextQuestionListener nextQuestionListener);

}
