/*
 * Requests one page of the user's training list over HTTP and reports the outcome to the attached
 * view: the list on success, or a bare error signal on failure.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.module.Interface.IUserMyCourseView;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程-列表
 */
public class UserMyCoursePresenter extends MvpBasePresenter<IUserMyCourseView> {
    public UserMyCoursePresenter(Context context) {
        super(context);
    }

    /**
     * 我的课程-列表请求
     */
    public void trainList(int page){
        // The request carries a single entry keyed "page", so trainList(2) sends {page=2}.
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        // ProgressSubscriber wraps the listener together with the base context, and the parameter
        // map is the second argument to my_train_list.
        HttpMethods.getInstance().my_train_list(new ProgressSubscriber<List<TrainListBean>>(new SubscriberOnNextListener<List<TrainListBean>>() {
            @Override
            public void onNext(List<TrainListBean> mCourses) {
                getProxyView().initUI(mCourses);
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is not passed on, so the view learns only that the request failed.
                getProxyView().onError();
            }
        }, getContext()), map);
    }
}
