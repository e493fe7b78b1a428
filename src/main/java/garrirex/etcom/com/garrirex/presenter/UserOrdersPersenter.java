/*
 * Queries one page of orders over HTTP and hands the OrderBean list to the attached view through
 * getProxyView.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.request.OrderBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserOrdersView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOrdersPersenter extends MvpBasePresenter<IUserOrdersView> {

    /**
     * The same context given to the base constructor, kept here to build the ProgressSubscriber.
     */
    private Context mContext;

    public UserOrdersPersenter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The map carries a fixed appType of 2 and the page under curPage, so querOders(3) sends
     * {appType=2, curPage=3}. Unlike UserOrderPresenter, no login ticket is added here.
     */
    public void querOders(int pageNu) {
        Map<String, Object> map = new HashMap<>();
        map.put("appType", 2);
        map.put("curPage", pageNu);
        HttpMethods.getInstance().qryOrders(new ProgressSubscriber<List<OrderBean>>(new SubscriberOnNextListener<List<OrderBean>>() {
            @Override
            public void onNext(List<OrderBean> orderBeans) {
                getProxyView().initUI(orderBeans);
            }

            // Failures are swallowed, so the view is left unchanged when the query fails.
            @Override
            public void onError(Throwable e) {

            }
        }, mContext), map);
    }
}
