/*
 * Submits a new user name through a UserChangeNameModel and reports the outcome to the bound view.
 * The presenter itself is the model's listener, so onSuccess and onError map directly to the
 * view's success and failure calls.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.model.IUserChangeNameModel;
import garrirex.etcom.com.garrirex.model.UserChangeNameModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserChangeNameView;

public class UserChangeNamePresenter extends MvpBasePresenter<IUserChangeNameView> implements IUserChangeNameModel.OnChangeNameLisener {

    IUserChangeNameModel iUserChangeNameModel = new UserChangeNameModel();

    public UserChangeNamePresenter(Context context) {
        super(context);
    }

    public void setNewName(String trim) {
        iUserChangeNameModel.setNewName(trim,this);
    }

    @Override
    public void onSuccess() {
        getProxyView().changeNameSuccess();
    }

    @Override
    public void onError() {
        getProxyView().changeNameFailed();
    }
}
