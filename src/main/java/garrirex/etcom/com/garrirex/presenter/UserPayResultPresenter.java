/*
 * Queries the result of the payment for the order id kept in SPTool and passes the PayResultBean
 * to the view given to the constructor. The presenter itself is the SubscriberOnNextListener for
 * the request, so onNext and onError below are its callbacks. The request identifies the user by
 * login ticket, or by account name when no ticket is stored, and carries a timestamp together with
 * a sign derived from it.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.PayResultBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPayResultView;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果查询
 */
public class UserPayResultPresenter extends MvpBasePresenter<IUserPayResultView> implements SubscriberOnNextListener<PayResultBean> {
    private Context mContext;
    private IUserPayResultView payResultView;

    public UserPayResultPresenter(Context context,IUserPayResultView viewIml
    ) {
        super(context);
        mContext = context;
        payResultView=viewIml;
    }


    public void orderQuery() {
        Map<String, Object> map = new HashMap<>();
        // Exactly one of userAccount or sLoginTicket is sent; the account name is used only when
        // the stored ticket is empty.
        if (StringUtil.isEmpty(SPTool.getString("sLoginTicket", ""))){
            map.put("userAccount", SPTool.getString("loingName", ""));
        }else{
            map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        }
        // payType falls back to 2 when nothing is stored, while appType is always 2.
        map.put("payType", SPTool.getInt("payType", 2));
        map.put("appType", 2);
        map.put("orderId", SPTool.getString("orderId",""));

        // The same timestamp string is both sent and passed to StringUtil.getSign, so the sign is
        // computed from exactly the value in the request.
        String timestamp = String.valueOf(System.currentTimeMillis());
        map.put("timestamp",timestamp);
        map.put("sign", StringUtil.getSign(timestamp));
        HttpMethods.getInstance().orderQuery(new ProgressSubscriber<PayResultBean>(this, mContext ), map);
    }


    @Override
    public void onNext(PayResultBean result) {
        payResultView.initUI(result);
    }

    @Override
    public void onError(Throwable e) {
        // Failures are only printed; the view gets no call.
        e.printStackTrace();
    }
}
