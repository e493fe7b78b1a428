/*
 * Loads one page of TradeBean records, notifying loading, success with the list, or failure.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TradeBean;

import java.util.List;

public interface IUserIntegralRecordModel {
    interface GetTradeBeanListener{
        void loading();
        void success(List<TradeBean> tradeBeen);
        void failed();
    }
    void getTradeBean(Context context,int page,GetTradeBeanListener getTradeBeanListener);
}
