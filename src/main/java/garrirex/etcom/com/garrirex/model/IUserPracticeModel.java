/*
 * Fetches study statistics and month settings through success-only listeners. getMonthSetBeen
 * exposes a MonthSetBean list. qryPassed takes an id and the practice view directly rather than a
 * listener.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.MonthSetBean;
import garrirex.etcom.com.garrirex.bean.StudyBean;
import garrirex.etcom.com.garrirex.view.IUserPracticeView;

import java.util.List;

/**
 * 根据 月份的 key栏目id值 到服务器获取数据,
 */

public interface IUserPracticeModel {

    interface GetStudyStatisListener {
        void onSucess(StudyBean study);
    }

    void getStudyStatis(GetStudyStatisListener getStudyStatisListener);

    interface GetMonthSetListener {
        void onSuccess(List<MonthSetBean> monthSetBeen);
    }

    void getMonthSet(GetMonthSetListener getMonthSetListener);
    List<MonthSetBean> getMonthSetBeen();

    void qryPassed(int id, IUserPracticeView view);
}
