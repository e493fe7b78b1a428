/*
 * Sends the account requests behind registration and password reset: requesting a verification
 * code, resetting a password with that code, and registering. All three send origin type "4" and a
 * device id from SystemUtils. forget and toRegist send the password as an MD5 hash of a fixed
 * prefix plus the password, together with the code record number from the earlier code request.
 * Both treat a string response that parses to a non-negative integer as success.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MD5;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class UserRegisterModel implements IUserRegisterModel {
    @Override
    public void getValidate(String mobile, String aim, final GetValidateListener getValidateListener) {
        Map map = new HashMap();
        // An aim of "regist" sends code type "0"; any other aim, including null (TextUtils.equals
        // accepts null), sends "2".
        map.put("chVcodeType", TextUtils.equals(aim, "regist") ? "0" : "2");
        map.put("sUserMobile", mobile);
        map.put("chOriginalType", "4");
        // The device id comes from the application-level context that UIUtils returns, not from a
        // caller's context.
        map.put("sOriginalDevice", SystemUtils.id(UIUtils.getmContext()));
        HttpMethods.getInstance().validate(new ProgressSubscriber<PinInfo>(new SubscriberOnNextListener<PinInfo>() {
            @Override
            public void onNext(PinInfo pinInfo) {
                if (pinInfo != null) {
                    getValidateListener.success(pinInfo);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, UIUtils.getmContext(), false), map);
    }

    @Override
    public void forget(Context mContext, String phone, String validate, String password, int pinInfo, final ForgetListener forgetListener) {
        Map map = new HashMap();
        map.put("sLoginName", phone);
        map.put("sValidateCode", validate);
        // Hashed with the same prefix as in toRegist, so a reset password matches the way a
        // registered one was sent.
        map.put("sLoginPasswd", MD5.md5("login_passwd#iYW$" + password));
        map.put("chOriginalType", "4");
        // The code record number is sent as a string here, while toRegist sends the int itself.
        map.put("idVcodeNo", "" + pinInfo);
        map.put("sOriginalDevice", SystemUtils.id(UIUtils.getmContext()));
        map.put("chUserType", "S");
        HttpMethods.getInstance().enter(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                int code = -1;
                // A null or non-string response keeps code at -1, so no callback runs. "0" reports
                // success, "-2" reports nothing, and a non-numeric string makes parseInt throw
                // NumberFormatException inside onNext.
                if (o != null && o instanceof String)
                    code = Integer.parseInt(String.valueOf(o));
                Log.e("code2", "" + code);
                if(code >= 0) {
                    forgetListener.success();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request errors go to failed, while a negative code calls neither success nor
                // failed.
                forgetListener.failed();
            }
        }, mContext), map);
    }

    @Override
    public void toRegist(final Context mContext, String phone, String validata, String password, int pinInfo, final ToRegistListener toRegistListener) {
        Map map = new HashMap();
        map.put("sUserMobile", phone);
        map.put("sValidateCode", validata);
        map.put("sLoginPasswd", MD5.md5("login_passwd#iYW$" + password));
        map.put("chOriginalType", "4");
        map.put("idVcodeNo", pinInfo);
        map.put("chUserType", "S");
        map.put("sOriginalDevice", SystemUtils.id(UIUtils.getmContext()));
        HttpMethods.getInstance().register(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                int code = -1;
                if (o != null && o instanceof String)
                    code = Integer.parseInt(String.valueOf(o));
                Log.e("code2", "" + code);
                if(code >= 0) {
                    toRegistListener.success();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, mContext), map);
    }
}
