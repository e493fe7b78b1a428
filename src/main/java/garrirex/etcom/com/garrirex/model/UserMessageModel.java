/*
 * Requests one page of message-list entries through HttpMethods.friendTeacher, using the stored
 * login ticket and the given page number. A non-null list is handed to the listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.MessageListBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMessageModel implements IUserMessageModel {


    @Override
    public void getContent(final int page,Context mContext, final GetContentListener getContentListener) {

        Map map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        // The page number is sent as given, without any range check.
        map.put("currpage", page);
        HttpMethods.getInstance().friendTeacher(new ProgressSubscriber<>(new SubscriberOnNextListener<List<MessageListBean>>() {
            @Override public void onNext(List<MessageListBean> messageListBeen) {
                // A null reply and errors (onError is empty) both leave the listener uncalled, so
                // the caller sees no response in either case.
                if(messageListBeen!=null){
                    getContentListener.success(messageListBeen);
                }
                
            }

            @Override
            public void onError(Throwable e) {

            }
        },mContext),map);
    }
}
