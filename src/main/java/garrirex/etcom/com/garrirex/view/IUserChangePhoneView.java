/*
 * Two success and failure pairs: one for saving the phone number and one for requesting a code.
 */
package garrirex.etcom.com.garrirex.view;

/**
 * 描述：保存手机号码
 */

public interface IUserChangePhoneView extends IUserBaseView {

    void setPhoneNumberSuccess();

    void setPhoneNumberFailed();

    void getCodeSuccess();

    void getCodeFailed();

}
