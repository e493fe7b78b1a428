/*
 * Submits an exchange built from the chosen products, a count, a credit count and three text
 * values through UserExchangeListModel. On success the returned BuyProductsBean goes to the view's
 * commitSuccess.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.BuyProductsBean;
import garrirex.etcom.com.garrirex.bean.ProductsBean;
import garrirex.etcom.com.garrirex.model.IUserExchangeListModel;
import garrirex.etcom.com.garrirex.model.UserExchangeListModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserExchangeListView;

import java.util.List;

public class UserExchangeListPresenter extends MvpBasePresenter<IUserExchangeListView>{

    private IUserExchangeListModel iUserExchangeListModel =new UserExchangeListModel();

    public UserExchangeListPresenter(Context context) {
        super(context);
    }

    /**
     * The three text arguments are passed to the model unchanged and in the same order; the
     * presenter does not inspect any argument.
     */
    public void commit(List<ProductsBean> productsBean, int count, int creditCount, String textViewText, String textViewText1, String textViewText2) {
        iUserExchangeListModel.commit(productsBean, count, creditCount, textViewText, textViewText1, textViewText2, new IUserExchangeListModel.CommitListener() {
            @Override
            public void success(BuyProductsBean buyProductsBean) {
                getProxyView().commitSuccess(buyProductsBean);
            }

            // The failure callback has an empty body, so the view is not told when a commit fails.
            @Override
            public void failed(BuyProductsBean buyProductsBean) {
            }
        });
    }
}
