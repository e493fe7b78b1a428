/*
 * Loads one page of topics for an open class: stuTopics sends the page number and class id, then
 * passes the reply or a failure to the view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserLiveCourseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：公开课问题详情
 */

public class UserLiveCoursePresenter extends MvpBasePresenter<IUserLiveCourseView> {
    public UserLiveCoursePresenter(Context context) {
        super(context);
    }

    public void stuTopics(int pageIndex, int cId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageIndex);
        // The cId argument is sent under the key ocId.
        map.put("ocId", cId);
        HttpMethods.getInstance().stuTopics(new ProgressSubscriber<>(new SubscriberOnNextListener<List<TopicBean>>() {
            @Override
            public void onNext(List<TopicBean> topicBeen) {
                // The list goes to the view as received, with no null or empty check.
                getProxyView().initUI(topicBeen);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError();
            }
        }, getContext()), map);
    }
}
