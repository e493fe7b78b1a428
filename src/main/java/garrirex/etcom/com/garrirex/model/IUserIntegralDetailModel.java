/*
 * getAllData reports a total plus three TradeBean lists: all, income and outgoing. Matching
 * getters also expose the all, income and outgoing lists.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TradeBean;

import java.util.List;

/**
 * 积分明细 model
 */

public interface IUserIntegralDetailModel {
    interface GetAllDataListener{
        void success(int total,List<TradeBean> allComes,List<TradeBean> incomeses,List<TradeBean> outcomeses);
    }
    void getAllData(Context context,int index,int total, String userId,GetAllDataListener getAllDataListener);

    List<TradeBean> getAllComes();

    List<TradeBean> getIncomes();

    List<TradeBean> getOutcomes();
}
