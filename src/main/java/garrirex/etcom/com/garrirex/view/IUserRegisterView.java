/*
 * Extends no other interface: the implementer supplies phone, password, Validata text and an int
 * from getPinfo, then receives a PinInfo result, loading toggles and error text.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.PinInfo;

public interface IUserRegisterView {
    int getPinfo();

    String getPhone();

    String getPassword();

    String getValidata();

    void toLoginActivity();
    void showFailedError(String message);

    void showLoading();

    void hideLoading();

    void ValidateResults(PinInfo raw);
}
