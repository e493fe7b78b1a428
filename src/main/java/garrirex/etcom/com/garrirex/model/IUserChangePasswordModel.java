/*
 * Changes the password from the old and new values plus an Android Context, reporting success or
 * error through the listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

public interface IUserChangePasswordModel {
    interface OnChangePasswordLisener {
        void onSuccess();

        void onError();
    }

    void changePassWord(Context context, String oldPwd, String newPwd, OnChangePasswordLisener onChangePasswordLisener);
}
