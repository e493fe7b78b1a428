/*
 * Loads one page of the user's homework history and deletes single entries from it, each as one
 * server request. Both methods read the login ticket and user number from SPTool and report back
 * only through the listener passed in.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.HistoryHomeWork;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserHistoryHomeWorkModel implements IUserHistoryHomeWorkModel {
    @Override
    public void getContent(Context context, boolean isShowLoad, int page, final GetContentListener getContentListener) {
        // Pages are fixed at 10 items, and type is always sent as the string "1".
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("page", page);
        map.put("pageSize", 10);
        map.put("type", "1");
        HttpMethods.getInstance().qryHisWorks(new ProgressSubscriber<>(new SubscriberOnNextListener<List<HistoryHomeWork>>() {
            @Override
            public void onNext(List<HistoryHomeWork> historyHomeWorks) {
                // A null list produces no callback, and the error handler is empty, so on either
                // outcome the listener hears nothing.
                if(historyHomeWorks != null){
                    // The current time is passed along with the list.
                    getContentListener.success(historyHomeWorks, System.currentTimeMillis());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, context, isShowLoad), map);
    }

    @Override
    public void deleteData(Context context, final DeleteDataListener listener, final List<HistoryHomeWork> mData, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // position must be a valid index into mData. Its class id and work id identify the entry
        // to delete on the server.
        map.put("classId", mData.get(position).getClassId());
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("workId", mData.get(position).getWorkId());
        HttpMethods.getInstance().deleteHistoryHomeWork(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The same position is handed back so the caller can remove that row from its own
                // list.
                listener.deleteItemSuccess(position);
            }

            @Override
            public void onError(Throwable e) {
                listener.deleteItemFailed();
            }
        }, context), map);
    }
}
