/*
 * Presenter for a course detail screen that loads a topic by id and can open a class as an order.
 * Both requests go through HttpMethods with a ProgressSubscriber on the presenter's context. Both
 * failure paths call the view's no-argument onError, so the Throwable is not passed on.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TopicDetailBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCourseInfoView;

import java.util.HashMap;
import java.util.Map;

public class UserCourseInfoPresenter extends MvpBasePresenter<IUserCourseInfoView> {

    public UserCourseInfoPresenter(Context context) {
        super(context);
    }

    public void topicDetail(int courseId) {
        Map<String, Object> map = new HashMap<>();
        // The course id is sent under the key tId.
        map.put("tId", courseId);
        HttpMethods.getInstance().topicDetail(new ProgressSubscriber<>(new SubscriberOnNextListener<TopicDetailBean>() {
            @Override
            public void onNext(TopicDetailBean topicDetailBean) {
                getProxyView().initUI(topicDetailBean);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError();
            }
        }, getContext()), map);

    }

    public void expOpenClass(final int nClassId, double price, int vipFlag) {
        // One timestamp string feeds both the timestamp field and the sign input, so the two
        // always match. Computing them separately could let them differ by a millisecond.
        String time = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("tId", nClassId);
        orderMap.put("price", price);
        // vipFlag is sent as priceId inside the nested orderInfo map, beside tId and price.
        orderMap.put("priceId", vipFlag);
        map.put("orderInfo", orderMap);
        map.put("timestamp", time);
        map.put("sign", StringUtil.getSign(time));
        map.put("payClient", 0);
        HttpMethods.getInstance().uni_exp_open_class(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().signSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                getProxyView().onError();
            }
        }, getContext()), map);
    }
}
