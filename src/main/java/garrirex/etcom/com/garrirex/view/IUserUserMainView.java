/*
 * setUserInfo takes a UserInfo, and showFailedError takes a message string.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.UserInfo;

public interface IUserUserMainView extends IUserBaseView {
    void setUserInfo(UserInfo data);
    void showFailedError(String message);
}
