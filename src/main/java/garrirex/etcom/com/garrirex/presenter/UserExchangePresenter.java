/*
 * Fetches one page of exchangeable products through UserExchangeModel and passes the list to the
 * view's setContent.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.model.IUserExchangeModel;
import garrirex.etcom.com.garrirex.model.UserExchangeModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserExchangeView;

import java.util.List;

public class UserExchangePresenter extends MvpBasePresenter<IUserExchangeView>{

    private IUserExchangeModel iUserExchangeModel =new UserExchangeModel();

    public UserExchangePresenter(Context context) {
        super(context);
    }
    public void getContent(int page){
        iUserExchangeModel.getContent(page, new IUserExchangeModel.GetContentListener() {
            @Override
            public void success(List<ProductsBean> productsBean) {
                getProxyView().setContent(productsBean);
            }
        });
    }
    /**
     * start is overridden with an empty body, so the base start is not run; products load only
     * when getContent is called.
     */
    @Override
    public void start() {

    }

}
