/*
 * Validates the login form held by the view and, once it passes, hands the credentials to a login
 * model, acting as that model's listener so results flow back to the view. login checks in a fixed
 * order: empty user name, empty password, name length, then special characters, and shows one
 * toast for the first failure only. The model is called only after all checks pass and the
 * permission request returns true. The listener callbacks each forward straight to the view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.app.Activity;
import android.content.Context;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.util.PermissionUtils;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.model.IUserLoginModel;
import garrirex.etcom.com.garrirex.model.UserLoginModel;
import garrirex.etcom.com.garrirex.view.IUserLoginView;

/**
 * MVP_登录的presenter
 */
public class UserLoginPresenter implements IUserLoginModel.OnLoginListener {
    /**
     * Created in the constructor; this presenter is passed to it as the OnLoginListener on each
     * login call.
     */
    private IUserLoginModel userDataSetModel;
    private IUserLoginView userLoginView;

    public UserLoginPresenter(IUserLoginView userLoginView) {
        this.userLoginView = userLoginView;
        userDataSetModel = new UserLoginModel();
    }

    /**
     * 先进行账号密码检验
     *
     * @param mActivity
     */
    public void login(final Activity mActivity) {
        if (StringUtil.isEmpty(userLoginView.getUserName())) {
            userLoginView.showToast("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (StringUtil.isEmpty(userLoginView.getPassword())) {
            userLoginView.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (userLoginView.getUserName().length() >= 6 && userLoginView.getUserName().length() <= 18) {
            // A true result from stringFilter rejects the name, so login continues only when it
            // returns false.
            if (StringUtil.stringFilter(userLoginView.getUserName())) {
                userLoginView.showToast("\u8d26\u53f7\u4e2d\u4e0d\u80fd\u542b\u6709\u7279\u6b8a\u5b57\u7b26");
            } else {
                // When this returns false the method ends here, with no toast and no model call.
                boolean permission = PermissionUtils.requestPermission(mActivity, PermissionUtils.CODE_LOGIN);
                if (permission) {
                    // Name and password are read from the view again here, so the values sent are
                    // whatever the view returns at this moment.
                    userDataSetModel.login(mActivity, userLoginView.getUserName(), userLoginView.getPassword(), this);
                }
            }
        } else {
            userLoginView.showToast("\u8d26\u53f7\u957f\u5ea6\u4e3a6-18\u4f4d");
        }
    }


    //登录成功跳转到主界面
    @Override
    public void toMainActivity(LoginUserInfo loginUserInfo) {
        userLoginView.toMainActivity(loginUserInfo);
    }

    @Override
    public void onBeginSelectTeching() {
        userLoginView.selectTeaching();
    }

    @Override
    public Context getContent() {
        return userLoginView.getContent();
    }


}
