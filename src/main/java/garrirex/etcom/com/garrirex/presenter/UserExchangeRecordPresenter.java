/*
 * Presenter bound to IUserExchangeRecordView that adds nothing to the base class beyond passing
 * the context to MvpBasePresenter.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserExchangeRecordView;

public class UserExchangeRecordPresenter extends MvpBasePresenter<IUserExchangeRecordView> {
    public UserExchangeRecordPresenter(Context context) {
        super(context);
    }
}
