/*
 * Contract for loading study history, whose listener tells empty results from non-empty ones and
 * also hears completion, failure and loading.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.StudyHistoryBean;

import java.util.List;

public interface IUserStudyingHistoryModel {
    interface GetHistoryListener{
        void success_historyEmpty();
        void success_historyNotEmpty(final List<StudyHistoryBean> historyBeanList);
        void success_complete();
        void failed();
        void loading();

    }
    void getHistory(Context context,final GetHistoryListener listener);
}
