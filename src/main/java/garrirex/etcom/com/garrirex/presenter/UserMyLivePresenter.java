/*
 * Fetches one page of the user's course list through HttpMethods.myTopic and hands either the
 * MyCourseBean list or an error signal to the attached view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserMyLiveView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的直播-列表
 */
public class UserMyLivePresenter extends MvpBasePresenter<IUserMyLiveView>{
    public UserMyLivePresenter(Context context) {
        super(context);
    }

    /**
     * Builds a one-entry map, so stuCourse(1) sends {page=1}, and subscribes with a
     * ProgressSubscriber built on the base context.
     */
    public void stuCourse(int page){
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        HttpMethods.getInstance().myTopic(new ProgressSubscriber<List<MyCourseBean>>(new SubscriberOnNextListener<List<MyCourseBean>>() {
            @Override
            public void onNext(List<MyCourseBean> mCourses) {
                getProxyView().initUI(mCourses);
            }

            @Override
            public void onError(Throwable e) {
                // The exception itself is dropped; only the fact that the request failed reaches
                // the view.
                getProxyView().onError();
            }
        }, getContext()), map);
    }

}
