package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.model.IUserChangePasswordModel;
import garrirex.etcom.com.garrirex.model.UserChangePasswordModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserChangePasswordView;

/**
 * Sends a password change through its model with the presenter's context and reports the result to
 * the bound view. The presenter is its own listener, so onSuccess and onError map one to one onto
 * the view's success and failure methods.
 */
public class UserChangePassWordPresenter extends MvpBasePresenter<IUserChangePasswordView> implements IUserChangePasswordModel.OnChangePasswordLisener {

    IUserChangePasswordModel iUserChangeNameModel = new UserChangePasswordModel();

    public UserChangePassWordPresenter(Context context) {
        super(context);
    }


    /**
     * The new password comes first and the old one second, in the order the model's method takes
     * them.
     */
    public void changePassWord(String newPassword, String oldPassword) {
        iUserChangeNameModel.changePassWord(getContext(), newPassword, oldPassword, this);
    }

    @Override
    public void onSuccess() {
        getProxyView().chanagePasswordSuccess();
    }

    @Override
    public void onError() {
        getProxyView().chanagePasswordFailed();
    }
}
