/*
 * Takes two payloads through separate calls: an OrderAddrBean through initAddr and a TopicBean
 * through initBean.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.OrderAddrBean;
import garrirex.etcom.com.garrirex.bean.TopicBean;

public interface IUserOrderView extends IUserBaseView {
    void initAddr(OrderAddrBean bean);
    void initBean(TopicBean bean);
}
