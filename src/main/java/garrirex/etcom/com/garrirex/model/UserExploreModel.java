/*
 * Loads the explore screen data through two separate requests: a general search bundle and a count
 * summary. Both send the stored login ticket and bind a ProgressSubscriber to the main activity
 * with the extra false flag.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ExploreBean;
import garrirex.etcom.com.garrirex.bean.SearchBaseBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserExploreModel implements IUserExploreModel {
    @Override
    public void getGralData(final GetGralDataListener getGralDataListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().searchMain(new ProgressSubscriber<ExploreBean>(new SubscriberOnNextListener<ExploreBean>() {
            @Override
            public void onNext(ExploreBean exploreBean) {
                // The bean is passed on without a null check, so a null body reaches the listener.
                getGralDataListener.success(exploreBean);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity(), false), map);
    }

    @Override
    public void getContent(final GetContentListener getContentListener) {
        // The "census" parameter is a list holding one query map, with type "explore_main_count"
        // and flag "5".
        Map<String, Object> map = new HashMap<>();
        map.put("type", "explore_main_count");
        map.put("flag", "5");
        List<Map> mem = new ArrayList<>();
        mem.add(map);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        requestMap.put("census", mem);
        HttpMethods.getInstance().searchType(new ProgressSubscriber<>(new SubscriberOnNextListener<SearchBaseBean>() {
            @Override
            public void onNext(SearchBaseBean searchByBean) {
                // Only the explore-main part of the response goes to the listener, and a null
                // response gives no callback.
                if (searchByBean != null) {
                    getContentListener.success(searchByBean.getExploreMain());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity(), false), requestMap);
    }
}
