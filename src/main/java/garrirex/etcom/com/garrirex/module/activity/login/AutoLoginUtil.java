/*
 * Logs a student account in again using the login name and password saved in SPTool, through a
 * lazily created shared instance. autoLoginBack only refreshes the saved login ticket. loginBack
 * also stores user details in SPTool, LoginUserDao and DataCaChe, then reports the outcome to an
 * AutoLoginListener. Both methods build the same request map. A successful login sets the shared
 * instance back to null, so the next getInstance creates a fresh one.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.app.Activity;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.PackageUtils;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.Map;

public class AutoLoginUtil {
    private static AutoLoginUtil autoLoginUtil;

    private AutoLoginUtil() {

    }

    /**
     * Creates the instance on the first call, and again after a successful login has reset the
     * field to null.
     */
    public static AutoLoginUtil getInstance() {
        if (autoLoginUtil == null) {
            autoLoginUtil = new AutoLoginUtil();
        }
        return autoLoginUtil;
    }

    /**
     * post请求 获取个人信息
     */
    private void requestUserInfoData(Activity activity) {
        // The ticket comes from SPTool and is an empty string if none has been saved.
        Map<String, String> params = new HashMap<>();
        params.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<>(new SubscriberOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userTemplet) {
                SPTool.saveString("TextName", userTemplet.getsTxtbookName());
                DataCaChe.setmUserInfo(userTemplet);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, activity, false), params);
    }

    public void autoLoginBack() {
        // Credentials are read from the "loginName" and "loginPassword" keys and are empty strings
        // when nothing is saved; osver is always sent empty.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("sLoginName", SPTool.getString("loginName", ""));//用户名
        dataMap.put("chUserType", "S");//用户类型
        dataMap.put("sLoginPasswd", SPTool.getString("loginPassword", ""));//用户密码
        dataMap.put("chOriginalType", "4");//用户来源
        dataMap.put("sOriginalDevice", SystemUtils.id(UIUtils.getmContext()));//设备的唯一标识
        dataMap.put("os", "1");//操作系统
        dataMap.put("osver", "");//操作系统版本号
        dataMap.put("cltver", PackageUtils.getVersionName(UIUtils.getmContext()));//客户端版本号
        dataMap.put("appType", "S");//应用类型

        HttpMethods.getInstance().accountLogin(new ProgressSubscriber<>(new SubscriberOnNextListener<LoginUserInfo>() {
            @Override
            public void onNext(LoginUserInfo loginUserInfo) {
                // A null result leaves the saved ticket and the shared instance as they were;
                // errors are only printed.
                if (loginUserInfo != null) {
                    SPTool.saveString("sLoginTicket", loginUserInfo.getsLoginTicket());
                    autoLoginUtil = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        }, UIUtils.getmContext(), false), dataMap);
    }

    /**
     * 回调登录
     */
    public void loginBack(Activity activity, AutoLoginListener autoLoginListener) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("sLoginName", SPTool.getString("loginName", ""));//用户名
        dataMap.put("chUserType", "S");//用户类型
        dataMap.put("sLoginPasswd", SPTool.getString("loginPassword", ""));//用户密码
        dataMap.put("chOriginalType", "4");//用户来源
        dataMap.put("sOriginalDevice", SystemUtils.id(UIUtils.getmContext()));//设备的唯一标识
        dataMap.put("os", "1");//操作系统
        dataMap.put("osver", "");//操作系统版本号
        dataMap.put("cltver", PackageUtils.getVersionName(UIUtils.getmContext()));//客户端版本号
        dataMap.put("appType", "S");//应用类型

        HttpMethods.getInstance().accountLogin(new ProgressSubscriber<>(new SubscriberOnNextListener<LoginUserInfo>() {
            @Override
            public void onNext(LoginUserInfo loginUserInfo) {
                // There are three outcomes: a null result calls failed, a request error calls
                // oErrer, and anything else stores the data and then calls success.
                if (loginUserInfo == null) {
                    autoLoginListener.failed();
                } else {
                    // Every value is saved before success is called, so the listener can read it
                    // from SPTool or DataCaChe straight away.
                    DataCaChe.isLogin = true;
                    SPTool.saveInt("idUserNo", loginUserInfo.getIdUserNo());
                    LoginUserDao.insertLoginUserInfo(loginUserInfo);
                    SPTool.saveString("grade", loginUserInfo.getGrade());
                    DataCaChe.setUserInfo(loginUserInfo);
                    SPTool.saveString("sidMsgUsername", loginUserInfo.getSidMsgUsername());
                    SPTool.saveString("sMsgLogpasswd", loginUserInfo.getsMsgLogpasswd());
                    SPTool.saveString("sXmppServeraddr", loginUserInfo.getsXmppServeraddr());
                    SPTool.saveInt("nXmppServerport", loginUserInfo.getnXmppServerport());
                    SPTool.saveString("sTxtbookpicPath", loginUserInfo.getsTxtbookpicPath());
                    SPTool.saveString("TextName", loginUserInfo.getSTxtbookName());
                    SPTool.saveString("user_code", loginUserInfo.getsUserCode());//用户编码
                    SPTool.saveString("sLoginTicket", loginUserInfo.getsLoginTicket());
                    autoLoginListener.success(loginUserInfo);
                    // The reset comes after the callback, so the listener still runs on this
                    // instance.
                    autoLoginUtil = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                autoLoginListener.oErrer();
            }
        }, activity, false), dataMap);
    }

    /**
     * The interface is package-private, so only classes in this login package can implement it.
     */
    interface AutoLoginListener {
        void success(LoginUserInfo loginUserInfo);

        void failed();

        void oErrer();
    }
}
