/*
 * Lets the user edit their nickname through one input field, with a back arrow and a 完成 text
 * button in the title bar. A UserChangeNamePresenter performs the change and reports back through
 * changeNameSuccess or changeNameFailed. Going back, from either the arrow or the activity's
 * code-back path, restarts the fragment class held in TAG and removes this one.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.UserChangeNamePresenter;
import garrirex.etcom.com.garrirex.view.IUserChangeNameView;

/**
 * 功能描述：更改昵称
 */

public class ChangeNameFragment extends BaseFragment<IUserChangeNameView,UserChangeNamePresenter> implements OnCodeBack, View.OnClickListener, IUserChangeNameView {
    private EditText editText;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setMainTitleText("昵称");
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowRightText(0);
        titleManageUtil.setRightText("完成");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_change_name);
        // TAG is read from the main activity when the view is built, and onCodeBack later restarts
        // whatever class it held at that moment.
        TAG = getMainActivity().getTAG();
        editText = (EditText) rootView.findViewById(R.id.editText);
        // Focus goes to the input at once, so typing can start without a tap.
        editText.requestFocus();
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
            case R.id.right_tv://点击完成，设置昵称
                // Empty or whitespace-only input is ignored silently with no message. Otherwise
                // the trimmed text is sent, so " ab " becomes "ab".
                if (!editText.getText().toString().trim().equals("")) {
                    getPresenter().setNewName(editText.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(ChangeNameFragment.class);
    }


    @Override
    public void changeNameSuccess() {
        // On success the user goes to PersonalCenter, not back to TAG, and this fragment is
        // removed.
        Toast.makeText(MainActivity.getMainActivity(),"更改昵称成功",Toast.LENGTH_SHORT).show();
        //更改成功，回到个人中心
        FragmentFactory.startFragment(MainActivity.getMainActivity(), PersonalCenter.class);
        // 更改昵称成功，消除该fragment
        FragmentFactory.removeFragment(ChangeNameFragment.class);
    }

    @Override
    public void changeNameFailed() {
        // Failure only shows a toast and keeps the screen and the typed text, so the user can
        // press 完成 again.
        Toast.makeText(MainActivity.getMainActivity(),"更改昵称失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public UserChangeNamePresenter createPresenter() {
        return new UserChangeNamePresenter(getContext());
    }
}
