/*
 * Searches learning content by keyword and keeps a saved history of searched keywords. searchData
 * adds the keyword to the "old_search" string set in SPTool before sending the request, so a
 * keyword is recorded even if the search fails. nullSet is the default used when reading that
 * history. mDatas and oldStr are kept for callers through their getters and setters.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserSearchLearModel implements IUserSearchLearModel {
    /**
     * Default returned by SPTool when no history is stored; null unless setNullSet is called.
     */
    private Set nullSet;
    private List<BookBean> mDatas;
    /**
     * History set as last read and updated by searchData.
     */
    public Set oldStr;

    @Override
    public Set getNullSet() {
        return nullSet;
    }

    @Override
    public void setNullSet(Set nullSet) {
        this.nullSet = nullSet;
    }

    @Override
    public List<BookBean> getmDatas() {
        return mDatas;
    }

    @Override
    public void setmDatas(List<BookBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public Set getOldStr() {
        return oldStr;
    }

    @Override
    public void setOldStr(Set oldStr) {
        this.oldStr = oldStr;
    }

    @Override
    public void searchData(Context context, String keyw, final SearchDataListener searchDataListener) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("userId", SPTool.getInt("idUserNo",0));
        // The search type comes from whatever DataCaChe currently holds.
        map.put("type", DataCaChe.getSearchType());
        map.put("keyw",keyw);
        oldStr = SPTool.getStringSet("old_search", nullSet);
        // With no stored history and a null nullSet, the history starts as an empty set.
        if (oldStr == null) {
            oldStr = new HashSet<>();
        }
        // Because history is a set, a repeated keyword adds no entry: searching the same word
        // twice leaves one copy.
        oldStr.add(keyw);
        SPTool.saveStringSet("old_search", oldStr);
        HttpMethods.getInstance().searchLearning(new ProgressSubscriber<List<BookBean>>(new SubscriberOnNextListener<List<BookBean>>() {
            @Override
            public void onNext(List<BookBean> bookBeen) {
                // A null response is dropped; mDatas is not updated by this callback.
                if (bookBeen != null) {
                    searchDataListener.success(bookBeen);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, context), map);
    }
}
