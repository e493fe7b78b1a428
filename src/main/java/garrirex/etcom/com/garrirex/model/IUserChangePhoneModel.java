/*
 * Covers changing the phone number. getCode asks for a code for a number, and setNewPhoneNum
 * submits a number together with a code. Each reports through its own success or failure listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

public interface IUserChangePhoneModel {
    interface OnGetCodeListener {
        void onFailed();

        void onSuccess();
    }

    void getCode(Context context, String phoneNum, OnGetCodeListener onGetCodeListener);

    interface OnSetNewPhoneNumListener {
        void onSuccess();

        void onFailed();
    }

    void setNewPhoneNum(Context context, String phoneNum, String code, OnSetNewPhoneNumListener onSetNewPhoneNumListener);
}
