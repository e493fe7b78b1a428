/*
 * Resets a password using the register layout: initView hides the agreement row and relabels the
 * register button, and onClick sends the code button to getValidate and the reset button to
 * forget. Both hand the work to UserRegisterPresenter, which reports back through the
 * IUserRegisterView methods: loading state, errors, the verification record in ValidateResults,
 * and toLoginActivity. The code id from that record goes out with the reset. Each exit clears the
 * code-back callback and opens the login activity before finishing.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TimeCount;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserRegisterPresenter;
import garrirex.etcom.com.garrirex.view.IUserRegisterView;

public class ForgetPwdActivity extends BaseActivity implements IUserRegisterView, View.OnClickListener {
    private TimeCount time;
    private Button btValidate;//验证码
    private EditText etMobile;//登录名
    private EditText etPwdValidate;//验证码密码
    private EditText etPwd;//设置的登录密码
    private Button btGetValidate;//获取验证码
    private Button btRegister;//注册
    /**
     * The presenter is built in the constructor, so it exists before any click can reach
     * getValidate or forget.
     */
    private UserRegisterPresenter mUserRegisterPresenter;
    /**
     * Stays null until the presenter calls ValidateResults.
     */
    private PinInfo pinInfo;

    public ForgetPwdActivity() {
        this.mUserRegisterPresenter = new UserRegisterPresenter(this);
    }


    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        initView();
        // The title util gets this activity as its click listener; onClick handles left_img by
        // going back to login.
        initTitle(this, "重置密码").initTitleClickListener(this);
        initListener();
    }

    public TitleManageUtil initTitle(Activity mActivity, String title) {
        TitleManageUtil util = new TitleManageUtil(mActivity, 0);
        util.isShowLeftImage(View.VISIBLE);
        util.setMainTitleText(title);
        util.setLeftImage(R.mipmap.back);
        return util;
    }

    private void initListener() {
        btGetValidate.setOnClickListener(this);
        btRegister.setOnClickListener(this);
        // The code-back callback opens login, clears itself and finishes, the same steps the back
        // image takes.
        this.setCodeBack(new OnCodeBack() {
            @Override
            public void onCodeBack() {
                startActivity(AppIntent.getLoginActivity(ForgetPwdActivity.this));
                setCodeBack(null);
                finish();
            }
        });
    }

    private void initView() {
        findViewById(R.id.agreement_layout).setVisibility(View.GONE);
        btRegister = (Button) findViewById(R.id.register_bt);
        btRegister.setText("重置");
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etPwdValidate = (EditText) findViewById(R.id.et_pwd_validate);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btGetValidate = (Button) findViewById(R.id.bt_get_validate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_validate://获取验证码
                getValidate(btGetValidate, "forget_password");//获取验证码
                break;
            case R.id.register_bt:// 注册按钮
                forget();
                break;
            case R.id.tv_userAgreement:
                startActivity(AppIntent.getUserArgeeMentActivity(this));// 服务协议
                break;
            case R.id.left_img:
                startActivity(AppIntent.getLoginActivity(this));
                setCodeBack(null);
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    public void toLoginActivity() {
        // The phone number and new password are saved under these keys, spelled as they stand,
        // before moving to login.
        SPTool.saveString("loingName", getPhone());
        SPTool.saveString("loingPwd", getPassword());
        startActivity(AppIntent.getLoginActivity(this));
        setCodeBack(null);
        finish();
    }

    @Override
    public void showFailedError(String error) {
        ToastUtil.showLong(this, error);
    }

    @Override
    public void ValidateResults(PinInfo pinInfo) {
        this.pinInfo = pinInfo;
    }

    @Override
    public String getPhone() {
        return etMobile.getText().toString().trim();
    }

    @Override
    public String getValidata() {
        return etPwdValidate.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPwd.getText().toString().trim();
    }

    @Override
    public int getPinfo() {
        // Returns 0 while no verification record has arrived, for example when reset is pressed
        // before a code is requested.
        return pinInfo != null ? pinInfo.getIdVcodeNo() : 0;
    }


    /**
     * 获取验证码
     *
     * @param btValidate
     * @param aim
     */
    public void getValidate(Button btValidate, String aim) {
        this.btValidate = btValidate;
        String mobile = getPhone();
        // An empty or non-phone mobile shows the error and starts neither the countdown nor the
        // request.
        if (StringUtil.isEmpty(mobile) || !StringUtil.isPhoneNumber(mobile)) {
            showFailedError("请输入正确的手机号码");
        } else {
            // The countdown starts before the request is sent: 60000 ms total with 1000 ms ticks
            // on the button, which makes 60 ticks.
            countDown(60000);
            mUserRegisterPresenter.getValidate(mobile, aim);
        }
    }

    private void countDown(int i) {
        time = new TimeCount(i, 1000L, btValidate);
        time.start();
    }

    public void forget() {
        // The checks run in order and each failure overwrites errorStr, so the last failing check
        // wins. An empty password fails both the empty check and the length check and shows the
        // six-character message; a 5-character password shows that message too, even when the
        // phone number is valid.
        String errorStr = null;
        if ((StringUtil.isEmpty(getPhone()) || !StringUtil.isPhoneNumberValid(getPhone()))) {
            errorStr = "请输入正确的手机号码";
        }
        if (StringUtil.isEmpty(getValidata())) {
            errorStr = "请输入验证码";
        }
        if (StringUtil.isEmpty(getPassword())) {
            errorStr = "密码不能为空";
        }
        if (getPassword().length() < 6) {
            errorStr = "请输入6位以上的密码";
        }
        if (StringUtil.isNotEmpty(errorStr)) {
            showFailedError(errorStr);
        } else {
            // getPinfo may send 0 here if no verification record has been received.
            mUserRegisterPresenter.forget(this, getPhone(), getValidata(), getPinfo(), getPassword());
        }
    }
}
