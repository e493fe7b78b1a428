/*
 * Changes the user's password by sending the old and new passwords, each MD5-hashed after the same
 * fixed prefix, together with the login ticket, the user id and a device id. The server reply is
 * read as a numeric code, and the listener hears success only when that code is zero or more. Any
 * other reply calls nothing, and an error reported to the subscriber calls onError.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;
import android.util.Log;

import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MD5;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class UserChangePasswordModel implements IUserChangePasswordModel {
    @Override
    public void changePassWord(Context context, String newPwd, String oldPwd, final OnChangePasswordLisener onChangePasswordLisener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idUserNo", SPTool.getInt("idUserNo",0));
        map.put("chOriginalType", "4");
        map.put("sOriginalDevice", SystemUtils.id(UIUtils.getmContext()));
        // Both passwords get the same prefix before hashing, so only their hashes go into this
        // request.
        map.put("sLoginPasswdNew", MD5.md5("login_passwd#iYW$" + newPwd));
        map.put("sLoginPasswd", MD5.md5("login_passwd#iYW$" + oldPwd));
        HttpMethods.getInstance().setPasswd(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Starting at -1 makes a null or non-String reply count as no success. For
                // example, a reply "3" parses to 3 and reports success, while "-2" calls nothing.
                // A non-numeric string makes parseInt throw NumberFormatException.
                int code = -1;
                if( o != null && o instanceof String ){
                    code = Integer.parseInt(String.valueOf(o));
                }
                Log.e("code2",code+"");
                if(code >= 0){
                    onChangePasswordLisener.onSuccess();
                }

            }

            @Override
            public void onError(Throwable e) {
                onChangePasswordLisener.onError();
            }
        },context),map);
    }
}
