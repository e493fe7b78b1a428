/*
 * Reports the result of a login password change through separate success and failure callbacks
 * that carry no data.
 */
package garrirex.etcom.com.garrirex.view;

/**
 * 描述：修改登录密码
 */

public interface IUserChangePasswordView extends IUserBaseView {

    void chanagePasswordSuccess();

    void chanagePasswordFailed();

}
