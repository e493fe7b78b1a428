/*
 * Contract for requesting a verification code and then registering or resetting a password with
 * it. Each operation reports through its own listener. The register and reset listeners also have
 * a loading callback, and the code request hands back a PinInfo on success.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.PinInfo;

public interface IUserRegisterModel {

    interface GetValidateListener{
        void success(PinInfo pinInfo);
        void failed();
    }
    void getValidate(String sPhoneNum, String typed,final GetValidateListener listener);
    interface ToRegistListener{
        void success();
        void failed();
        void loading();
    }
    void toRegist(Context context,String sPhoneNum, String validate, String sLoginPasswd, int idVcodeNo,ToRegistListener listener);
    interface ForgetListener{
        void success();
        void failed();
        void loading();
    }
    void forget(final Context context, String sUserMobile, String sVcodeNo, String sLoginPasswd, int idVcodeNo, final ForgetListener listener);
}
