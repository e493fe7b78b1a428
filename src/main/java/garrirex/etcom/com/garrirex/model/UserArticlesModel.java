/*
 * Loads article lists from the server, either as a plain paged feed or as a keyword search, each
 * sending the stored login ticket and a page number. Both paths wrap the caller's listener in a
 * ProgressSubscriber tied to the main activity. A null list reaches neither listener callback,
 * while an error calls onError. Only the feed call passes isShowLoad on to the subscriber.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ArticlesListBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserArticlesModel implements IUserArticlesModel {
    @Override
    public void getContent(int currpage, boolean isShowLoad, final OnGetContentListener onGetContentListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("currpage", currpage);
        HttpMethods.getInstance().goodArticle(new ProgressSubscriber<List<ArticlesListBean>>(new SubscriberOnNextListener<List<ArticlesListBean>>() {

            @Override
            public void onNext(List<ArticlesListBean> articlesListBean) {
                if(articlesListBean!= null){
                    onGetContentListener.onSuccess(articlesListBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                onGetContentListener.onError();
            }
        }, MainActivity.getMainActivity(),isShowLoad), map);
    }

    @Override
    public void getKeySearchContent(int mPage, String mKey, final OnGetKeySearchContentListener onGetKeySearchContentListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // The user id is appended to an empty string, so it is sent as text, and a missing id goes
        // out as "0".
        map.put("userId", SPTool.getInt("idUserNo", 0) + "");
        map.put("keyw", mKey);
        map.put("currpage", mPage);
        HttpMethods.getInstance().searchArticle(new ProgressSubscriber<List<ArticlesListBean>>(new SubscriberOnNextListener<List<ArticlesListBean>>() {
            @Override
            public void onNext(List<ArticlesListBean> articlesListBean) {
                if (articlesListBean != null) {
                    onGetKeySearchContentListener.onSuccess(articlesListBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                onGetKeySearchContentListener.onError();
            }
        }, MainActivity.getMainActivity()), map);
    }
}
