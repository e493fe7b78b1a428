/*
 * Drives the points-record screen. getTradeBean asks the model for one page of trades and maps the
 * model's three callbacks onto the view: show the loading indicator while loading, fill the list
 * on success, and only hide the indicator on failure.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.model.IUserIntegralRecordModel;
import garrirex.etcom.com.garrirex.model.UserIntegralRecordModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserIntegralRecordView;

import java.util.List;

/**
 * @Description :    MVP中的P层
 */

public class UserIntegralRecordPresenter extends MvpBasePresenter<IUserIntegralRecordView> {
    private IUserIntegralRecordModel iUserIntegralRecordModel;

    public UserIntegralRecordPresenter(Context mContext) {
        super(mContext);
        iUserIntegralRecordModel = new UserIntegralRecordModel();
    }

    public void getTradeBean(int currentPager) {
        iUserIntegralRecordModel.getTradeBean(getContext(), currentPager, new IUserIntegralRecordModel.GetTradeBeanListener() {
            @Override
            public void success(List<TradeBean> tradeBeen) {
                getProxyView().setTrade(tradeBeen);
            }

            @Override
            public void failed() {
                // On failure no list is passed, so whatever the view already shows stays as it
                // was.
                getProxyView().hideLoading();
            }

            @Override
            public void loading() {
                getProxyView().showLoading();
            }
        });
    }
}
