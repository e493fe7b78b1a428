/*
 * Binds an IUserOrdersView to MvpBasePresenter and adds nothing beyond passing the context to the
 * base constructor.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserOrdersView;

public class UserOrderInfoPresenter extends MvpBasePresenter<IUserOrdersView> {
    public UserOrderInfoPresenter(Context context) {
        super(context);
    }

}
