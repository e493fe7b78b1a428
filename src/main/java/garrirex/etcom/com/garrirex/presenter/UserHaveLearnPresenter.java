/*
 * Requests the student's courses and a course's replay videos through HttpMethods. Each request is
 * wrapped in a ProgressSubscriber tied to the presenter's context. Results go to the view, and
 * either error calls the view's onError without passing the throwable.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.bean.ReplayInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserHaveLearnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserHaveLearnPresenter extends MvpBasePresenter<IUserHaveLearnView> {

    public UserHaveLearnPresenter(Context context) {
        super(context);
    }

    /**
     * 直播、回放滚动
     */
    public void stuCourse(int pageIndex,int tId){
        // Request parameters are the page index, a fixed status of 1, and tId.
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("status", 1);
        map.put("tId", tId);

        HttpMethods.getInstance().stuCourse(new ProgressSubscriber<>(new SubscriberOnNextListener<List<MyCourseBean>>() {
            @Override
            public void onNext(List<MyCourseBean> LiveManager) {
                getProxyView().initUI(LiveManager);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError();
            }
        }, getContext()), map);
    }

    /**
     * 直播=》跳到回放
     */
    public void stuReplay(int crId,String name){
        Map<String, Object> map = new HashMap<>();
        // The course id is sent under the key "cId".
        map.put("cId", crId);
        HttpMethods.getInstance().stuReplay(new ProgressSubscriber<>(new SubscriberOnNextListener<List<ReplayInfo>>() {
            @Override
            public void onNext(List<ReplayInfo> replayInfo) {
                // The replies are copied into a new ArrayList for toReplay, and name is passed
                // through unchanged. A null reply list would throw NullPointerException in the
                // loop.
                ArrayList<ReplayInfo> replayVideos=new ArrayList<>();
                for( ReplayInfo info : replayInfo){
                    replayVideos.add(info);
                }
                getProxyView().toReplay(replayVideos,name);//跳转到回放
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError();
            }
        }, getContext()), map);
    }
}
