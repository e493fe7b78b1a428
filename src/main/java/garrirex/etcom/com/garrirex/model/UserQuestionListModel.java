/*
 * Requests one page of questions that match a keyword, a branch and optional type and difficulty
 * filters, and passes the response to the listener unchanged. Nothing is sent unless branch is
 * non-zero. The tag selections cached in DataCaChe go with every request under cst.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SubByConBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserQuestionListModel implements IUserQuestionListModel {
    @Override
    public void getContent(Context context,boolean isShow, String keyWord, List type, List diff, int branch, int page, final GetContentListener getContentListener) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("userId",SPTool.getInt("idUserNo",0));
        // With a branch of 0, no request is sent and the listener is never called.
        if(branch != 0){
            if (branch != 0)
                map.put("branch",branch);
            else
                map.put("branch","");
            // A null keyword is sent as an empty string.
            if (keyWord!=null)
                map.put("keyWord",keyWord);
            else
                map.put("keyWord","");
            // The type and difficulty lists are added only for branch 3, and only when they are
            // non-empty; a null list throws NullPointerException at isEmpty.
            if(branch == 3) {
                if (!type.isEmpty())
                    map.put("type", type);
                if(!diff.isEmpty())
                    map.put("diff",diff);
            }
            map.put("page",page);
            Map<String, Object> levelAndStrIdMap = DataCaChe.getSearchQuestionTagSelectedData();
            map.put("cst", levelAndStrIdMap);
            HttpMethods.getInstance().SubByCon(new ProgressSubscriber<List<SubByConBean>>(new SubscriberOnNextListener<List<SubByConBean>>() {
                @Override
                public void onNext(List<SubByConBean> subByConBeen) {
                    // The response goes to the listener as received, even when it is null.
                    getContentListener.success(subByConBeen);
                }

                @Override
                public void onError(Throwable e) {
                }
            }, context,isShow), map);
        }
    }
}
