/*
 * Runs two HTTP lookups, one for an address and one for an order's details, each sending the login
 * ticket read from SPTool. Non-null results go to the view given to the constructor. Both
 * callbacks call that stored view directly rather than through getProxyView, and both check the
 * result and the view for null first. Each request passes false as the third ProgressSubscriber
 * argument, and errors from either are ignored.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.OrderAddrBean;
import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserOrderView;

import java.util.HashMap;
import java.util.Map;

public class UserOrderPresenter extends MvpBasePresenter<IUserOrderView> {

    private Context mContext;
    /**
     * Stored apart from the base class's view; the callbacks use this reference and skip the
     * update when it is null.
     */
    private IUserOrderView mUserOrderView;

    public UserOrderPresenter(Context context,IUserOrderView viewIml) {
        super(context);
        mContext = context;
        mUserOrderView = viewIml;
    }

    public void qryAddr() {
        Map<String, String> map = new HashMap<>();
        // The ticket is read fresh on each call. When none is stored, the default given to
        // getString is sent instead.
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().qryAddress(new ProgressSubscriber<OrderAddrBean>(new SubscriberOnNextListener<OrderAddrBean>() {
            @Override
            public void onNext(OrderAddrBean orderAddr) {
                if (orderAddr != null && mUserOrderView != null) {
                    mUserOrderView.initAddr(orderAddr);
                }
            }

            // The error is ignored, so the view receives nothing when the address lookup fails.
            @Override
            public void onError(Throwable e) {

            }
        }, mContext,false), map);
    }

    /**
     * Sends sLoginTicket and orderId to orderDetail and, on a non-null TopicBean, passes it to the
     * view's initBean.
     */
    public void qryOrderDetail(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("orderId", orderId);
        HttpMethods.getInstance().orderDetail(new ProgressSubscriber<TopicBean>(new SubscriberOnNextListener<TopicBean>() {
            @Override
            public void onNext(TopicBean topicBean) {
                if (topicBean != null && mUserOrderView != null) {
                    mUserOrderView.initBean(topicBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, mContext,false), map);

    }
}
