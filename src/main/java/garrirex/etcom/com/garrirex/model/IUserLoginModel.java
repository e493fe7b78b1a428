/*
 * Logs in with a name and password from an Activity. The listener supplies a Context and is called
 * to start teaching selection or to move to the main screen with a LoginUserInfo.
 */
package garrirex.etcom.com.garrirex.model;

import android.app.Activity;
import android.content.Context;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;

/**
 * 用户登录的接口
 */

public interface IUserLoginModel {   //与model由关系的,都在model上写接口,

    //登录跳转
    interface OnLoginListener {
        Context getContent();

        void onBeginSelectTeching();

        void toMainActivity(LoginUserInfo loginUserInfo);
    }

    void login(Activity activity, String name, String password, OnLoginListener onLoginListener);

}
