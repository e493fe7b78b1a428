/*
 * The exchange detail view's one callback receives the list of ExchangeBean records to display.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.ExchangeBean;

import java.util.List;

/**
 * 描述：兑换详情
 */

public interface IUserExchangeDetailView extends IUserBaseView {

    void setContent(List<ExchangeBean> list);
}
