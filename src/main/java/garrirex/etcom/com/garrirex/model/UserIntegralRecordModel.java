/*
 * Requests one page of the user's point record, identified by the stored login ticket and user
 * number, and passes the returned list to the listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIntegralRecordModel implements IUserIntegralRecordModel {
    @Override
    public void getTradeBean(Context context, int page, final GetTradeBeanListener getTradeBeanListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("userId", SPTool.getInt("idUserNo",0));
        map.put("page", page);
        HttpMethods.getInstance().getIntegralRecord(new ProgressSubscriber<>(new SubscriberOnNextListener<List<TradeBean>>() {
            @Override
            public void onNext(List<TradeBean> tradeBeen) {
                // A null result and any error both end without a callback, so the caller gets no
                // signal in those cases.
                if(tradeBeen != null){
                    getTradeBeanListener.success(tradeBeen);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, context), map);
    }
}
