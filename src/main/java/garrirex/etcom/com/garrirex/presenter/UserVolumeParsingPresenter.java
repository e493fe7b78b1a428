/*
 * Loads the marking result of an offline work for the current student and passes it to the view.
 * start reads the login ticket and user id from preferences and the work and class ids from
 * DataCaChe, so those must be set before it runs. clear drops the view and activity references,
 * and after that a late response reaches no view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.app.Activity;

import garrirex.etcom.com.garrirex.bean.OfflineWorkBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.view.IUserVolumeParsingView;

import java.util.HashMap;
import java.util.Map;

public class UserVolumeParsingPresenter {
    private IUserVolumeParsingView mVolumeParsingView;
    private Activity mActivity;
    public UserVolumeParsingPresenter(IUserVolumeParsingView mVolumeParsingViews, Activity mActivitys) {
        this.mVolumeParsingView=mVolumeParsingViews;
        this.mActivity=mActivitys;
    }

    /**
     * 设置开始
     */
    public void start(){
        Map<String,Object> map = new HashMap<>();
        map.put("sLoginTicket",SPTool.getString("sLoginTicket",""));
        // A missing user id is sent as 0, and a missing ticket as an empty string.
        map.put("studentId",SPTool.getInt("idUserNo",0));
        map.put("workId", DataCaChe.getWorkId());
        map.put("classId",DataCaChe.getClassId());
        HttpMethods.getInstance().qryMarkOfflineWork(new ProgressSubscriber<>(new SubscriberOnNextListener<OfflineWorkBean>() {
            @Override
            public void onNext(OfflineWorkBean offlineWorkBean) {
                // This null check is what lets clear stop delivery when the response arrives after
                // the screen is gone.
                if (mVolumeParsingView != null) {
                    mVolumeParsingView.initUI(offlineWorkBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },mActivity),map);
    }
    public  void clear() {
        mVolumeParsingView=null;
        mActivity=null;
    }
}
