/*
 * Delivers the TradeBean list to the record screen and shows or hides its loading indicator.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.TradeBean;

import java.util.List;

public interface IUserIntegralRecordView extends IUserBaseView{
    void setTrade(List<TradeBean> trade);

    void showLoading();

    void hideLoading();
}
