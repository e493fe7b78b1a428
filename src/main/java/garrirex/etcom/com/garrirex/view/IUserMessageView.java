/*
 * Has one call, which hands over a list of MessageListBean items.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.MessageListBean;

import java.util.List;

public interface IUserMessageView extends IUserBaseView {
    void setContent(List<MessageListBean> data);
}
