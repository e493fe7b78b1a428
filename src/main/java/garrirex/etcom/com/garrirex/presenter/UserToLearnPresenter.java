/*
 * Requests one page of the courses a student still has to learn and hands the result to the
 * attached view. stuCourse builds the query parameters and passes them to the shared HttpMethods
 * instance, wrapped in a ProgressSubscriber. Its listener forwards either the course list to
 * initUI or a failure to onError on the proxy view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserToLearnView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserToLearnPresenter extends MvpBasePresenter<IUserToLearnView> {
    public UserToLearnPresenter(Context context) {
        super(context);
    }

    /**
     * 要学的课程
     * @param pageNo  页码
     * @param tId tId
     */
    public void stuCourse(int pageNo,int tId){
        Map<String,Object> map=new HashMap<>();
        map.put("page",pageNo);
        // The status value is fixed at 0 here, so only page and tId change between calls.
        map.put("status",0);
        map.put("tId",tId);
        HttpMethods.getInstance().stuCourse(new ProgressSubscriber<>(new SubscriberOnNextListener<List<MyCourseBean>>() {
            @Override
            public void onNext(List<MyCourseBean> myCourseBeans) {
                getProxyView().initUI(myCourseBeans);
            }

            @Override
            public void onError(Throwable e) {
               getProxyView().onError();
            }
        },getContext()),map);
    }
}
