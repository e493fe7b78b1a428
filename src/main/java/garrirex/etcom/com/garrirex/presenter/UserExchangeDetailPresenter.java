/*
 * Loads one page of exchange records for a trade id and business type through
 * UserExchangeDetailModel and passes the list to the view's setContent; only the success callback
 * exists.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ExchangeBean;
import garrirex.etcom.com.garrirex.model.IUserExchangeDetailModel;
import garrirex.etcom.com.garrirex.model.UserExchangeDetailModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserExchangeDetailView;

import java.util.List;

public class UserExchangeDetailPresenter extends MvpBasePresenter<IUserExchangeDetailView>{

    private IUserExchangeDetailModel iUserExchangeDetailModel =new UserExchangeDetailModel();
    public UserExchangeDetailPresenter(Context context) {
        super(context);
    }

    /**
     * The presenter keeps no list of its own: each success hands only that page's list to
     * setContent.
     */
    public void getContent(String trade_id,int page,String buss_type){
        iUserExchangeDetailModel.getContent(getContext(), trade_id, page, buss_type, new IUserExchangeDetailModel.GetContentListener() {
            @Override
            public void success(List<ExchangeBean> list) {
               getProxyView().setContent(list);
            }
        });
    }
}
