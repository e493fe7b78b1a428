/*
 * Fetches one page of message list entries using a Context, handing MessageListBean items to the
 * listener's success.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.MessageListBean;

import java.util.List;

/**
 * 消息列表 model
 */

public interface IUserMessageModel {
    interface GetContentListener{
        void success(List<MessageListBean> messageListBeen);
    }
    void getContent(int curPage, final Context context, GetContentListener listener);
}
