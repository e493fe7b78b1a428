/*
 * User info callbacks: untyped user data, a sex choice with its code and display text, and a birth
 * string. Each change has success and failure callbacks, and there are loading toggles and a
 * status-string error.
 */
package garrirex.etcom.com.garrirex.view;

/**
 * 描述：UserInfoFragment
 */

public interface IUserInfoView extends IUserBaseView {

    void setUserInfo(Object userInfo);

    void chooseSex(int sex,String showString);

    void choosesexFailed();

    void chooseSexSuccess();

    void setBirth(String birth);

    void setBirthFailed();

    void setBirthSuccess();

    void showLoading();

    void hideLoading();

    void showFailedError(String status);
}
