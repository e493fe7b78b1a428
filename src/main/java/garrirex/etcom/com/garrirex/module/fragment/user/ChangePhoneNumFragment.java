/*
 * Changes the account's phone number in two steps: request a verification code for the new number,
 * then submit the number and code. afterTextChanged, fired by both input fields, decides whether
 * the code and commit buttons look blue and accept clicks. countDown locks the code button for
 * about a minute on a background thread and posts each UI update to the main thread. The presenter
 * callbacks show toasts, and after a successful change the new number is written into the stored
 * login record before moving to UserMainFragment. The fields time and isNeedBlue are shared by the
 * countdown thread, its posted runnables and afterTextChanged.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.UserChangePhonePresenter;
import garrirex.etcom.com.garrirex.view.IUserChangePhoneView;

/**
 * 功能描述：更改手机号码
 */

public class ChangePhoneNumFragment    extends BaseFragment<IUserChangePhoneView,UserChangePhonePresenter> implements OnCodeBack,View.OnClickListener , TextWatcher, IUserChangePhoneView {

    private EditText mEt_newPhoneNumber;
    private EditText mEt_vertifyCode;
    private TextView mView_commit;
    private TextView tv_safeCode;
    /**
     * Countdown counter. Because the loop tests time-->0, a start of 61 gives 61 one-second ticks,
     * and the label each posted runnable reads normally runs from 60S down to 0S. The loop leaves
     * the counter at -1 until the final runnable resets it.
     */
    private int time=61;
    private boolean isNeedBlue=true;//获取验证码按钮是否可以变蓝（倒计时中不可以）

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setMainTitleText(getString(R.string.change_phone));
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_change_phone_num);
        // TAG is taken from the main activity here and is the class that onCodeBack restarts.
        TAG = getMainActivity().getTAG();
        mEt_newPhoneNumber= (EditText) rootView.findViewById(R.id.et_cellPhone);
        mEt_vertifyCode= (EditText) rootView.findViewById(R.id.et_safeCode);
        tv_safeCode = (TextView) rootView.findViewById(R.id.tv_safeCode);
        mView_commit=(TextView)rootView.findViewById(R.id.tv_commit);
    }

    @Override
    protected void initListener() {
        mEt_newPhoneNumber.addTextChangedListener(this);
        mEt_vertifyCode.addTextChangedListener(this);
        tv_safeCode.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it to keep the
        // code button disabled until afterTextChanged finds a valid number.
        tv_safeCode.setClickable(false);
        mView_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_safeCode://获取验证码
                // The request uses the number as typed, and the countdown starts at once without
                // waiting for getCodeSuccess or getCodeFailed.
                getPresenter().getCode(mEt_newPhoneNumber.getText().toString());
                countDown();
                break;
            case R.id.tv_commit://完成，更改手机号码
                if (complete()) {//审核手机号码
                    getPresenter().setNewPhoneNum(mEt_newPhoneNumber.getText().toString(),mEt_vertifyCode.getText().toString());
                }
                break;
        }
    }

    /**
     * Only checks that neither field is empty, with no trimming. The number format and the minimum
     * code length are applied earlier by afterTextChanged through the commit button's clickable
     * state.
     */
    private boolean complete() {
        if (TextUtils.isEmpty(mEt_newPhoneNumber.getText().toString())) {
            ToastUtil.showShort(getMainActivity(), "请输入手机号！");
            return false;
        } else if (TextUtils.isEmpty(mEt_vertifyCode.getText().toString())) {
            ToastUtil.showShort(getMainActivity(), "请输入验证码！");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(ChangePhoneNumFragment.class);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both text listeners share this method, so an edit in either field re-evaluates both
        // buttons. The pattern accepts exactly 11 digits that start with 1 and have a second digit
        // from 3 to 8: "13812345678" passes, while "12812345678" fails on its second digit.
        String reg = "^1[345678]\\d{9}$";
        // isNeedBlue is false during a countdown, which keeps the code button gray even when the
        // number is valid.
        if (mEt_newPhoneNumber.getText().toString().matches(reg) && mEt_newPhoneNumber.getText().toString().length() >= 11&&isNeedBlue){
            tv_safeCode.setBackgroundResource(R.drawable.code_blue_bg);
            tv_safeCode.setClickable(true);
        }else {
            tv_safeCode.setBackgroundResource(R.drawable.code_gray_bg);
            tv_safeCode.setClickable(false);
        }
        // The commit button needs a valid number plus a code longer than 3 characters, so "1234"
        // is the shortest code that enables it. isNeedBlue does not apply here, so submitting
        // still works during a countdown.
        if (mEt_vertifyCode.getText().toString().length() > 3 && mEt_newPhoneNumber.getText().toString().matches(reg) && mEt_newPhoneNumber.getText().toString().length() >= 11){
            mView_commit.setBackgroundResource(R.drawable.code_blue_bg);
            mView_commit.setClickable(true);
        }else {
            mView_commit.setBackgroundResource(R.drawable.code_gray_bg);
            mView_commit.setClickable(false);
        }
    }

    private void countDown() {
        // Set before the thread starts, so a text edit made in the meantime cannot turn the button
        // blue again.
        isNeedBlue=false;
        tv_safeCode.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(time-->0){//每秒倒计时一次
                    // Views may only be touched on the main thread, so each tick posts its update
                    // through runOnUiThread while the worker thread sleeps.
                    MainActivity.getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isNeedBlue=false;
                            tv_safeCode.setBackgroundResource(R.drawable.code_gray_bg);
                            tv_safeCode.setText(time+"S");
                            tv_safeCode.setClickable(false);
                        }
                    });
                    try {
                        Thread.sleep(1*1000);
                    } catch (Exception e) {

                    }
                }
                // Runs once after the loop ends. It restores the counter, clears the gray state
                // and re-evaluates whether the code button may be clickable for the current number.
                MainActivity.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time=61;//重置倒计时
                        isNeedBlue=true;
                        tv_safeCode.setClickable(true);
                        tv_safeCode.setText("获取验证码");
                        tv_safeCode.setBackgroundResource(R.drawable.code_blue_bg);
                        afterTextChanged(mEt_newPhoneNumber.getText());
                        Log.e("ceshi", "变蓝的原因。。。。");
                    }
                });
            }
        }).start();
    }

    @Override
    public void getCodeSuccess() {
        Toast.makeText(MainActivity.getMainActivity(),"获取验证码成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCodeFailed() {
        Toast.makeText(MainActivity.getMainActivity(),"获取验证码出错",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPhoneNumberSuccess() {
        Toast.makeText(MainActivity.getMainActivity(),"更换成功",Toast.LENGTH_SHORT).show();
        //更改成功，保存新手机号并返回用户主页
        LoginUserInfo loginUserInfo= LoginUserDao.queryLoginUserInfo();
        loginUserInfo.setSUserMobile(mEt_newPhoneNumber.getText().toString());
        LoginUserDao.insertLoginUserInfo(loginUserInfo);

        FragmentFactory.startFragment(MainActivity.getMainActivity(), UserMainFragment.class);
        FragmentFactory.removeFragment(ChangePhoneNumFragment.class);
    }

    @Override
    public void setPhoneNumberFailed() {
        // Failure leaves both fields and any running countdown as they are, so the user can submit
        // again.
        Toast.makeText(MainActivity.getMainActivity(),"更换失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public UserChangePhonePresenter createPresenter() {
        return new UserChangePhonePresenter(getContext());
    }
}
