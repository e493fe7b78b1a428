/*
 * Fetches one page of a class's work list from the server using the stored login ticket and user
 * id. It forwards the parsed list, or a failure, to the caller's listener. The subscriber is kept
 * in a field so that clear() can drop the reference.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAllWorkModel implements IUserAllWorkModel {

    /**
     * Holds the subscriber of the latest request; each getWorkData call replaces it and clear()
     * nulls it.
     */
    private ProgressSubscriber<List<WorkBean>> subscriber;

    @Override
    public void getWorkData(String classId, int currPage, final OnGetWorkDataListener listener) {
        Map<String, Object> map = new HashMap<>();
        // A missing ticket or user id is still sent, as an empty string and 0, rather than being
        // left out of the request.
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("classId",classId);
        map.put("page", currPage);
        map.put("pageSize", 10);
        subscriber = new ProgressSubscriber<List<WorkBean>>(new SubscriberOnNextListener<ArrayList<WorkBean>>() {
            @Override
            public void onNext(ArrayList<WorkBean> workBeen){
                // The listener is reached only from these two subscriber callbacks, never directly
                // from getWorkData itself.
                listener.onSuccesGetWorkData(workBeen);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailedGetWorkData();
            }
        },MainActivity.getMainActivity());
        HttpMethods.getInstance().getClassWork(subscriber,map);
    }

    @Override
    public void clear() {
        // Only drops this model's reference; nothing is called on the subscriber here.
        subscriber = null;
    }
}
