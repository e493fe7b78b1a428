/*
 * Drives the register and password-reset screen: it requests a verification code, resets a
 * password or registers an account through UserRegisterModel and reports back to the view. Unlike
 * the other presenters it holds the view passed to its constructor directly and builds its own
 * model. forget and toRegist share one pattern. Loading shows the progress indicator, success
 * hides it and moves to the login screen, and failure only hides it.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.model.IUserRegisterModel;
import garrirex.etcom.com.garrirex.model.UserRegisterModel;
import garrirex.etcom.com.garrirex.view.IUserRegisterView;

public class UserRegisterPresenter {
    private IUserRegisterView userRegisterView;

    private IUserRegisterModel iUserRegisterModel;

    public UserRegisterPresenter(IUserRegisterView loginView) {
        this.userRegisterView = loginView;
        iUserRegisterModel = new UserRegisterModel();
    }


    /**
     * The PinInfo returned on success goes to ValidateResults; a failure changes nothing on the
     * view.
     */
    public void getValidate(String phone, String type) {
        iUserRegisterModel.getValidate(phone, type, new IUserRegisterModel.GetValidateListener() {
            @Override
            public void success(PinInfo obj) {
                userRegisterView.ValidateResults(obj);
            }

            @Override
            public void failed() {

            }
        });
    }

    /* 重置密码*/
    public void forget(Context mContext, String phone, String pinNum, int type, String psw) {
        // Mind the argument order: the model takes psw before type, while this method takes type
        // before psw; toRegist already matches the model's order.
        iUserRegisterModel.forget(mContext, phone, pinNum, psw, type, new IUserRegisterModel.ForgetListener() {
            @Override
            public void success() {
                userRegisterView.hideLoading();
                userRegisterView.toLoginActivity();
            }

            @Override
            public void failed() {
                userRegisterView.hideLoading();
            }

            @Override
            public void loading() {
                userRegisterView.showLoading();
            }
        });
    }

    /*注册账号*/
    public void toRegist(Context mContext, String phone, String pinNum, String psw, int type) {
        iUserRegisterModel.toRegist(mContext, phone, pinNum, psw, type, new IUserRegisterModel.ToRegistListener() {
            @Override
            public void success() {
                userRegisterView.hideLoading();
                userRegisterView.toLoginActivity();
            }

            @Override
            public void failed() {
                userRegisterView.hideLoading();
            }

            @Override
            public void loading() {
                userRegisterView.showLoading();
            }
        });
    }

}
