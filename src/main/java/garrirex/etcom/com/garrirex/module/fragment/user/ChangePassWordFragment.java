/*
 * Changes the login password. When the title bar's 完成 text is tapped, check() validates three
 * fields (old, new, confirm) locally, and only then are they handed to
 * UserChangePassWordPresenter. The presenter reports back through chanagePasswordSuccess, which
 * moves to UserMainFragment, or through chanagePasswordFailed, which shows a toast and stays.
 * Going back, from the arrow or the activity's code-back path, restarts the class read into TAG
 * and removes this fragment.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.UserChangePassWordPresenter;
import garrirex.etcom.com.garrirex.view.IUserChangeNameView;
import garrirex.etcom.com.garrirex.view.IUserChangePasswordView;

/**
 * 功能描述：更改密码
 */

public class ChangePassWordFragment extends BaseFragment<IUserChangeNameView,UserChangePassWordPresenter> implements OnCodeBack,View.OnClickListener, IUserChangePasswordView {
    private EditText et_old;
    private EditText et_new;
    private EditText et_confirm;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setMainTitleText(getString(R.string.change_password));
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowRightText(0);
        titleManageUtil.setRightText("完成");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_change_password);
        // Captures the main activity's TAG when the view is built, as the destination for
        // onCodeBack.
        TAG = getMainActivity().getTAG();
        et_old = (EditText) rootView.findViewById(R.id.et_old);
        et_new = (EditText) rootView.findViewById(R.id.et_new);
        et_confirm = (EditText) rootView.findViewById(R.id.et_confirm);
    }

    @Override
    protected void initListener() {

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
            case R.id.right_tv:
                if(check()){
                    // check() validates trimmed text, but the arguments here are the raw field
                    // texts, passed as the new password first and then the old.
                    getPresenter().changePassWord(et_new.getText().toString(),et_old.getText().toString());
                }
                break;
        }
    }
    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(ChangePassWordFragment.class);
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast: old empty, new
     * empty, new length outside 6 to 18 inclusive, confirm empty, new and confirm different. For
     * example, a new password of "abc12" (5 characters) fails the length check before confirm is
     * looked at, while "  abcdef  " trims to 6 characters and passes it.
     */
    public boolean check(){
        if (TextUtils.isEmpty(getEditTextString(et_old))) {
            ToastUtil.showShort(getActivity(), "请输入原密码！");
            return false;
        } else if (TextUtils.isEmpty(getEditTextString(et_new))) {
            ToastUtil.showShort(getActivity(), "请输入新密码！");
            return false;
        } else if (getEditTextString(et_new).length() < 6 || getEditTextString(et_new).length() > 18) {
            ToastUtil.showShort(getActivity(), "请输入6至18位密码！");
            return false;
        } else if (TextUtils.isEmpty(getEditTextString(et_confirm))) {
            ToastUtil.showShort(getActivity(), "请再次输入密码！");
            return false;
        } else if (!TextUtils.equals(getEditTextString(et_new), getEditTextString(et_confirm))) {
            ToastUtil.showShort(getActivity(), "两次输入的密码不一致,请确认！");
            return false;
        }
        return true;
    }

    // 得到EditText中当前的字符串，去掉两边空格
    public String getEditTextString(EditText et) {
        return et.getText().toString().trim();
    }


    @Override
    public void chanagePasswordSuccess() {
        // Success shows no message; it goes straight to UserMainFragment and removes this
        // fragment.
        FragmentFactory.startFragment(MainActivity.getMainActivity(), UserMainFragment.class);
        FragmentFactory.removeFragment(ChangePassWordFragment.class);
    }

    @Override
    public void chanagePasswordFailed() {
        // On failure the fields keep their contents, so the user can try again.
        Toast.makeText(MainActivity.getMainActivity(),"更改密码失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public UserChangePassWordPresenter createPresenter() {
        return new UserChangePassWordPresenter(getContext());
    }
}
