/*
 * Drives the login screen: it fills the account and password fields from saved preferences, starts
 * a login through UserLoginPresenter and exposes the fields to it through getUserName and
 * getPassword, then reacts when toMainActivity or showFailedError is called. After a successful
 * login the user info decides the next step. An update flag of 1 opens a download dialog, a
 * textbook number of "0" opens a textbook chooser, and anything else opens the main screen. The
 * chooser comes back through onActivityResult, which reloads the stored user info and re-enters
 * toMainActivity. Errors arriving through EventBus or showFailedError clear DataCaChe.isLogin.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.DownloadManager;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.MyLoadAsyncTask;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.Interface.DownloadListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserLoginPresenter;
import garrirex.etcom.com.garrirex.view.IUserLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IUserLoginView, TextView.OnEditorActionListener {


    private EditText mEdit_username;
    private EditText mEdit_password;
    private TextView mTv_forgetPassword;

    /**
     * Created with this view when the activity object is constructed, so it exists before
     * onCreate; login(this) is called from the login button, the keyboard Done action and the
     * permission callback.
     */
    private UserLoginPresenter mUserLoginPresenter = new UserLoginPresenter(this);
    /**
     * Latest user info from a successful login; it is kept across the textbook chooser round trip
     * and reloaded from LoginUserDao when the chooser returns.
     */
    private LoginUserInfo mLoginUserInfo;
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
        setContentView(R.layout.login_layout);
        initViews();
        initListener();


        // Both saved values must be non-empty before either field is filled, so a stored name
        // without a password leaves both fields blank; the same keys are written by toMainActivity
        // and by the registration screen.
        if (StringUtil.isNotEmpty(SPTool.getString("loingName", ""))
                && StringUtil.isNotEmpty(SPTool.getString("loingPwd", ""))) {
            mEdit_username.setText(SPTool.getString("loingName", ""));
            mEdit_password.setText(SPTool.getString("loingPwd", ""));
        }
    }

    private void initViews() {

        mEdit_username = findViewById(R.id.et_account);
        mEdit_username.setSingleLine();
        mEdit_password = findViewById(R.id.et_pwd);
        mTv_forgetPassword = findViewById(R.id.tv_forget);
    }

    private void initListener() {
        mTv_forgetPassword.setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.tv_sign_up).setOnClickListener(this);
        mEdit_password.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_login:

                hideOrShowSoftInput(false, mEdit_password);

                 mUserLoginPresenter.login(this);

                break;
            case R.id.tv_forget:
                startActivity(AppIntent.getForgetPwdActivity(this));
                break;
            case R.id.tv_sign_up:
                startActivity(AppIntent.getRegisterActivity(this));
                break;
            default:
                break;
        }
    }

    /**
     * @return 登录用户名
     */
    @Override
    public String getUserName() {
        // Returns an empty string instead of failing if called before initViews has bound the
        // field; surrounding whitespace is dropped, so "  abc " becomes "abc".
        return mEdit_username != null ? mEdit_username.getText().toString().trim() : "";
    }

    /**
     * @return 登录密码
     */
    @Override
    public String getPassword() {
        return mEdit_password != null ? mEdit_password.getText().toString().trim() : "";
    }

    /**
     * 跳转到 首页
     * @param loginUserInfo
     */
    @Override
    public void toMainActivity(LoginUserInfo loginUserInfo) {

        // A null argument keeps the previous mLoginUserInfo, which lets onActivityResult pass null
        // after reloading the stored row.
        if (loginUserInfo != null) {
            mLoginUserInfo = loginUserInfo;
        }
        // The trimmed field values are saved on every successful login so onCreate can prefill
        // them next time.
        SPTool.saveString("loingName", getUserName());
        SPTool.saveString("loingPwd", getPassword());

        // The update branch takes precedence: with update == 1 neither the textbook chooser nor
        // the main screen is opened, and the textbook test below reads the argument rather than
        // the field.
        if (mLoginUserInfo!=null&&mLoginUserInfo.getUpdate()==1) {

            DownloadManager.getDialog(mLoginUserInfo.getUrl(), this, new DownloadListener() {
                @Override
                public void onDownloadListener(boolean isSuccess, Intent intent) {

                    // When isSuccess is false the login screen is closed; on success the download
                    // task runs only if external storage is mounted, otherwise a failure toast is
                    // shown.
                    if (isSuccess) {
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            L.e(mLoginUserInfo.getUrl());
                            new MyLoadAsyncTask(LoginActivity.this, mLoginUserInfo.getUrl())
                                    .execute(mLoginUserInfo.getUrl());
                        } else {
                            ToastUtil.showShort(LoginActivity.this, "安装失败！");
                        }
                    } else {
                        finish();
                    }
                }
            });
        } else if (loginUserInfo!=null && StringUtil.isEqual("0", loginUserInfo.getIdTxtbookNo())) {
            // The chooser writes the choice into the stored row, so the row is stored first.
            LoginUserDao.insertLoginUserInfo(loginUserInfo);
            selectTeaching();
        } else {
            //启动主页
            startActivity(AppIntent.getMainActivity(this));
            // The row is written on a background thread after the main screen has been started,
            // and finish() closes the login screen without waiting for the write.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoginUserDao.insertLoginUserInfo(mLoginUserInfo);
                }
            }).start();
            finish();
        }

    }

    /**
     * 选择教材
     */
    @Override
    public void selectTeaching() {
        // Request code 1 with isSelectTeach set to false opens the chooser; a result code of 1 is
        // what onActivityResult treats as a finished choice.
        Intent intent = AppIntent.getUpTeachMaterialActivity(this);
        intent.putExtra("isSelectTeach", false);
        startActivityForResult(intent, 1);
    }


    /**
     * @return 获取当前页面 上下文对象 this
     */
    @Override
    public Context getContent() {
        return this;
    }


    /**
     * 显示错误信息
     * @param error 错误信息
     */
    @Override
    public void showFailedError(final String error) {
        // The toast is posted to the UI thread so this method can be called from any thread, while
        // the login flag is cleared at once on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(LoginActivity.this, error);
            }
        });
        DataCaChe.isLogin = false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action triggers a login, and returning true consumes it; any other action
        // returns false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            mUserLoginPresenter.login(this);
            UIUtils.hideSoftInputMethod(mEdit_password, this);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Any result code other than 1, such as a cancelled chooser (RESULT_CANCELED is 0), leaves
        // the user on the login screen.
        switch (resultCode){
            case 1:
                //教材选择完成
                if (resultCode == 1) {
                    // The stored row now holds the chosen textbook.
                    mLoginUserInfo = LoginUserDao.queryLoginUserInfo();
                    // With null, mLoginUserInfo keeps the reloaded row and the textbook branch is
                    // skipped, so this opens the main screen unless the update flag is 1.
                    toMainActivity(null);
                }
                break;
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HttpError objBean) {
        // Only negative codes count as errors; an empty message clears the login flag without
        // showing a toast.
        if (objBean!=null&&objBean.getCode() < 0) {
            DataCaChe.isLogin = false;
            if (StringUtil.isNotEmpty(objBean.getMsg())){
                ToastUtil.showShort(this, objBean.getMsg());
            }
        }
    }
    /**
     * 显示toast提示
     * @param txt 提示的内容
     */
    @Override
    public void showToast(String txt) {
        ToastUtil.showShort(this, txt);
    }



    @Override
    public void onBackPressed() {
       // A visible keyboard is closed first, so the first back press dismisses it and only a later
       // one leaves the screen.
       if (isShowKeyBoard()) {
           closeKeyBoard();
       } else {
           super.onBackPressed();
       }
    }
    //关闭小键盘
    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if ( imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    //监听小键盘
    public boolean isShowKeyBoard() {

        // Compares the visible frame's bottom edge with the root view height: with a 1920-pixel
        // root and a visible bottom at 1100, the difference is 820, more than 1920 / 4 = 480, so
        // the keyboard counts as shown.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //屏幕高度与可见区域底部的差值
        int heightDifference = screenHeight - r.bottom;
        //差值大于屏幕高度的四分之一说明键盘弹出（导航栏没有这么高）
        return heightDifference > screenHeight / 4;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        L.e("登录界面finish");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked, and login is retried for any request
        // code once it is granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            mUserLoginPresenter.login(this);
        }
    }
}
