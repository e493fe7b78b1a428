/*
 * Queries the user's study history for the kind held in DataCaChe. It reports through three
 * callbacks: one for a non-empty list, one for an empty or null result, then a completion call.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.StudyHistoryBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserStudyingHistoryModel implements IUserStudyingHistoryModel{

    @Override
    public void getHistory(Context mContext, GetHistoryListener getHistoryListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        // The user id falls back to 0 when none is stored, and kind is sent as a string.
        map.put("userId", SPTool.getInt("idUserNo",0));
        map.put("kind", DataCaChe.getKind()+"");
        HttpMethods.getInstance().queryHistory(new ProgressSubscriber<List<StudyHistoryBean>>(new SubscriberOnNextListener<List<StudyHistoryBean>>() {
            @Override
            public void onNext(List<StudyHistoryBean> studyHistoryBeen) {
                // A null body is treated the same as an empty list.
                if (studyHistoryBeen != null &&studyHistoryBeen.size() >0){
                    getHistoryListener.success_historyNotEmpty(studyHistoryBeen);
                }else{
                    getHistoryListener.success_historyEmpty();
                }
                // Runs after either branch, but not on error, where no callback is made.
                getHistoryListener.success_complete();

            }

            @Override
            public void onError(Throwable e) {

            }
        },mContext),map);
    }
}
