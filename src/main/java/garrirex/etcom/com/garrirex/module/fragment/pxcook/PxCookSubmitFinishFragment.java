/*
 * Shows a fixed success screen after a submission, with an icon above the result text. Both the
 * back arrow and the finish button go back to the fragment named by TAG. They also remove this
 * screen and PxCookSubmitFragment, so the submission form cannot be reached again with back.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserPxSubmitPersenter;
import garrirex.etcom.com.garrirex.view.IUserSubmitFinishView;

public class PxCookSubmitFinishFragment extends BaseFragment<IUserSubmitFinishView, UserPxSubmitPersenter> implements IUserSubmitFinishView, View.OnClickListener, OnCodeBack {

    private TextView tv_describe;
    private TextView tv_result;

    @Override
    public UserPxSubmitPersenter createPresenter() {
        return new UserPxSubmitPersenter(mActivity);
    }

    @Override
    protected void initTitle() {
        titleManageUtil = TitleManageUtil.getInstance(mActivity, 0).isShowLeftImage(View.VISIBLE).setLeftImage(R.mipmap.back)
                .setMainTitleText("投稿成功").initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.px_cook_sign_finish_layout);
        tv_describe = (TextView) rootView.findViewById(R.id.tv_describe);
        tv_result = (TextView) rootView.findViewById(R.id.tv_result);
        Drawable drawable = UIUtils.getDrawable(R.mipmap.succeed);
        // setCompoundDrawables draws using the drawable's own bounds, so without these bounds the
        // icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_result.setCompoundDrawables(null, drawable, null, null);
        tv_result.setSelected(true);
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.tv_finish).setOnClickListener(this);
        mActivity.setCodeBack(this);
    }

    @Override
    protected void initData() {
        tv_result.setText("投稿成功");
        tv_describe.setText("请耐心等待评比结果");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
            case R.id.tv_finish:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Removing PxCookSubmitFragment as well means going back skips the finished submission
        // form.
        FragmentFactory.startFragment(mActivity, this.TAG);
        FragmentFactory.removeFragment(getClass());
        FragmentFactory.removeFragment(PxCookSubmitFragment.class);
    }
}
