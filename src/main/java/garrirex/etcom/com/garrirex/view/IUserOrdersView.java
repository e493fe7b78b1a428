/*
 * Has one call, which passes a list of OrderBean items from the request bean package.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.request.OrderBean;

import java.util.List;

public interface IUserOrdersView extends IUserBaseView {
    void initUI(List<OrderBean> data);
}
