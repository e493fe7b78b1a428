/*
 * Loads the user's point transactions page by page and keeps three running lists from them: all
 * transactions, incomes and outcomes. getAllData adds each returned page to these fields, and the
 * getters return the same accumulated lists.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIntegralDetailModel implements IUserIntegralDetailModel {
    private List<TradeBean> allComes;
    private List<TradeBean> incomes;
    private List<TradeBean> outcomes;
    private static final String TAG = "IUserIntegralPresenter";

    @Override
    public void getAllData(Context context, final int page, final int flag, String duration, final GetAllDataListener getAllDataListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("page", page);
        if (duration != null){
            map.put("time", duration);
        }else {
            // When no duration is given, a fixed default time string is sent.
            map.put("time", "一周内");
        }
        HttpMethods.getInstance().userTrades(new ProgressSubscriber<>(new SubscriberOnNextListener<List<TradeBean>>() {
            @Override
            public void onNext(List<TradeBean> tradeBeen) {
                if (tradeBeen != null) {
                    // Page 1 starts all three lists afresh; later pages append. Accumulation
                    // therefore assumes pages arrive in order, starting from 1.
                    if (allComes == null || page == 1) {
                        allComes = new ArrayList<>();
                    }
                    if (incomes == null || page == 1) {
                        incomes = new ArrayList<>();
                    }
                    if (outcomes == null || page == 1) {
                        outcomes = new ArrayList<>();
                    }
                    allComes.addAll(tradeBeen);
                    for (int i = 0; i < tradeBeen.size(); i++) {
                        // Pay type "1" counts as income and "2" as outcome; any other type lands
                        // only in allComes. A null pay type would throw here.
                        if (tradeBeen.get(i).getPay_type().equals("1")) {
                            incomes.add(tradeBeen.get(i));
                        } else if (tradeBeen.get(i).getPay_type().equals("2")) {
                            outcomes.add(tradeBeen.get(i));
                        }
                    }
                    // The listener gets this page's raw list but the accumulated income and
                    // outcome lists. For example, page 1 of [t1 type 1, t2 type 2, t3 type 3]
                    // gives incomes [t1] and outcomes [t2], while allComes holds all three.
                    getAllDataListener.success(flag, tradeBeen, incomes, outcomes);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, context), map);
    }

    @Override
    public List<TradeBean> getIncomes(){
        return incomes;
    }

    @Override
    public List<TradeBean> getOutcomes(){
        return outcomes;
    }

    @Override
    public List<TradeBean> getAllComes(){
        return allComes;
    }
}
