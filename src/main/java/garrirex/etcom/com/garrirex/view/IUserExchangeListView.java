/*
 * Receives the BuyProductsBean after a successful commit, plus two calls without arguments that
 * set and change the view.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.BuyProductsBean;

/**
 * 描述：兑换列表
 */

public interface IUserExchangeListView extends IUserBaseView {

    void commitSuccess(BuyProductsBean buyProductsBean);

    void setView();

    void changeView();
}
