/*
 * Runs the registration form: the user enters a phone number, requests a verification code, types
 * the code and a password, and submits. UserRegisterPresenter sends both requests; ValidateResults
 * stores the code result it receives, and toRegister sends that result's id along with the form.
 * On success toLoginActivity saves the phone and password under the preference keys LoginActivity
 * reads to prefill its fields, then opens the login screen. Each exit path clears the OnCodeBack
 * callback with setCodeBack(null) before finish().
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

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements IUserRegisterView, View.OnClickListener {

    private UserRegisterPresenter mUserRegisterPresenter = new UserRegisterPresenter(this);
    private EditText etMobile;
    private EditText etPwdValidate;
    private EditText etPwd;
    private Button btGetValidate;
    /**
     * Countdown currently driving the code button; each accepted code request replaces it with a
     * new one.
     */
    private TimeCount time;
    private Button btValidate;
    /**
     * Result of the latest code request; getPinfo reads its id, or 0 while none has arrived.
     */
    private PinInfo pinInfo;
    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        initTitle(this, "注册").initTitleClickListener(this);
        initListener();
    }


    /**
     * Builds the title bar with a back image; onCreate chains initTitleClickListener(this) on the
     * returned manager, and onClick handles that image under R.id.left_img.
     */
    public TitleManageUtil initTitle(Activity mActivity, String title) {
        TitleManageUtil mTitleManage = new TitleManageUtil(mActivity, 0);
        mTitleManage.isShowLeftImage(0);

        mTitleManage.setMainTitleText(title);

        mTitleManage.setLeftImage(R.mipmap.back);

        return mTitleManage;
    }

    private void initListener() {
        btGetValidate.setOnClickListener(this);
        findViewById(R.id.tv_userAgreement).setOnClickListener(this);
        findViewById(R.id.register_bt).setOnClickListener(this);

        // The callback opens the login screen, clears itself and closes this screen, the same exit
        // the back image takes.
        setCodeBack(new OnCodeBack() {
            @Override
            public void onCodeBack() {
                startActivity(AppIntent.getLoginActivity(RegisterActivity.this));
               setCodeBack(null);
                finish();
            }
        });
    }

    private void initViews() {
        etMobile = findViewById(R.id.et_mobile);
        etPwdValidate = findViewById(R.id.et_pwd_validate);
        etPwd = findViewById(R.id.et_pwd);
        btGetValidate = findViewById(R.id.bt_get_validate);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_validate:

                // The "regist" purpose is passed to the presenter together with the phone number.
                getValidate(btGetValidate, "regist");
                break;
            case R.id.register_bt:
                toRegister();
                break;
            case R.id.tv_userAgreement:
                startActivity(AppIntent.getUserArgeeMentActivity(this));
                break;
            case R.id.left_img:
                //跳转到 登录页面
                startActivity(AppIntent.getLoginActivity(this));
                setCodeBack(null);
                finish();
                break;
            default:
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
    public void showFailedError(String error) {
        ToastUtil.showLong(this, error);
    }

    @Override
    public String getPhone() {
        return etMobile.getText().toString().trim();
    }

    @Override
    public void ValidateResults(PinInfo pinInfo) {
        this.pinInfo = pinInfo;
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
        // 0 is sent when no code request has returned a result yet.
        return pinInfo != null ? pinInfo.getIdVcodeNo() : 0;
    }

    @Override
    public void toLoginActivity() {
        // LoginActivity.onCreate reads these keys, so the new account appears prefilled there.
        SPTool.saveString("loingName", getPhone());
        SPTool.saveString("loingPwd", getPassword());
        startActivity(AppIntent.getLoginActivity(this));
        setCodeBack(null);
        finish();
    }


    /**
     * 获取验证码
     * @param btValidate
     * @param aim        验证码请求目的
     */
    public void getValidate(Button btValidate, String aim) {
        this.btValidate = btValidate;
        String mobile = getPhone();
        // The countdown starts as soon as the number passes both checks, before the request is
        // sent; a failing number only shows a message and starts nothing.
        if (!StringUtil.isEmpty(mobile) && StringUtil.isPhoneNumber(mobile)) {
            countDown(1000 * 60);
            mUserRegisterPresenter.getValidate(mobile, aim);
        }
        else {
            showFailedError("请输入正确的手机号码");
        }
    }


    /**
     * @param time
     * @Description: 倒计时
     */
    private void countDown(int time) {
        // With 1000 * 60 from getValidate, the countdown runs 60000 ms with a tick every 1000 ms
        // on the stored button, about 60 ticks.
        this.time = new TimeCount(time, 1000, btValidate);
        this.time.start();
    }


    public void toRegister() {

        // The checks run in order and each failing one overwrites errorStr, so only the last
        // failing message is shown: an empty phone and an empty password together show the
        // password message. Registration is sent only when all three checks pass.
        String errorStr = null;

        if (StringUtil.isEmpty(getPhone()) || !StringUtil.isPhoneNumberValid(getPhone())) {
            errorStr = "请输入正确的手机号码";
        }

        if (StringUtil.isEmpty(getValidata())) {
            errorStr = "请输入验证码";
        }

        if (StringUtil.isEmpty(getPassword())) {
            errorStr = "密码不能为空";
        }

        if (StringUtil.isEmpty(errorStr)) {
            mUserRegisterPresenter.toRegist(this, getPhone(),getValidata(),getPassword(),getPinfo());
        } else {
            showFailedError(errorStr);
        }
    }
}
