/*
 * Requests one page of trade details for a trade id and business type. It passes any non-null list
 * to the listener. Unlike most models here, it ties its progress subscriber to the caller's
 * context rather than the main activity.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ExchangeBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserExchangeDetailModel implements IUserExchangeDetailModel {
    @Override
    public void getContent(Context context, String str, int page, String type, final GetContentListener getContentListener) {
        // str is sent as "trade_id" and type as "buss_type", together with the login ticket and
        // the user number.
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("page", page);
        map.put("trade_id", str);
        map.put("buss_type", type);
        HttpMethods.getInstance().queryTradeDetail(new ProgressSubscriber<>(
                new SubscriberOnNextListener<List<ExchangeBean>>() {
                    @Override
                    public void onNext(List<ExchangeBean> exchangeBeen) {
                        // A null list gives no callback. An empty list is still passed on.
                        if (exchangeBeen != null) {
                            getContentListener.success(exchangeBeen);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                }, context), map);
    }
}
