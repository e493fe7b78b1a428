/*
 * Has one call, which renders a PayResultBean.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.PayResultBean;

public interface IUserPayResultView extends IUserBaseView {
    void initUI(PayResultBean bean);
}
