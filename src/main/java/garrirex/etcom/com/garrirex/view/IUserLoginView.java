/*
 * Extends IUserView, not IUserBaseView, so implementers supply showToast plus getters for user
 * name, password and Context, loading toggles and navigation calls.
 */
package garrirex.etcom.com.garrirex.view;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;

public interface IUserLoginView extends IUserView {
    String getUserName();

    String getPassword();

    void showFailedError(String msg);

    void showLoading();

    void hideLoading();

    void toMainActivity(LoginUserInfo user);

    void selectTeaching();

    Context getContent();
}
