package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.model.IUserChangePhoneModel;
import garrirex.etcom.com.garrirex.model.UserChangePhoneModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserChangePhoneView;

/**
 * Handles the two network calls for changing a phone number: requesting a verification code for a
 * number, then submitting the number with that code. Each call passes the presenter's context to
 * the model and gets its own anonymous listener. That listener maps success and failure to
 * separate view methods, so the view can tell the code step from the final step.
 */
public class UserChangePhonePresenter extends MvpBasePresenter<IUserChangePhoneView> {
    IUserChangePhoneModel iUserChangePhoneModel = new UserChangePhoneModel();

    public UserChangePhonePresenter(Context context) {
        super(context);
    }


    /**
     * This method only reports whether the code request worked; the user then enters the code and
     * setNewPhoneNum sends it.
     */
    public void getCode(String phoneNum) {
        iUserChangePhoneModel.getCode(getContext(), phoneNum, new IUserChangePhoneModel.OnGetCodeListener() {
            @Override
            public void onSuccess() {
                getProxyView().getCodeSuccess();
            }

            @Override
            public void onFailed() {
                getProxyView().getCodeFailed();
            }
        });
    }

    public void setNewPhoneNum(String num, String code) {
        iUserChangePhoneModel.setNewPhoneNum(getContext(), num, code, new IUserChangePhoneModel.OnSetNewPhoneNumListener() {
            @Override
            public void onSuccess() {
                getProxyView().setPhoneNumberSuccess();
            }

            @Override
            public void onFailed() {
                getProxyView().setPhoneNumberFailed();
            }
        });

    }
}
