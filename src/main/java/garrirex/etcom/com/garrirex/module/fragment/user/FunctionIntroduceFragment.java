/*
 * Shows a fixed introductory text on a screen titled "功能介绍", with a back arrow in the title bar.
 * initTitle registers this fragment with the activity, and initData copies mStr_content into the
 * content TextView. The back arrow and onCodeBack both open AboutUsFragment and then remove this
 * fragment, so back does not use the TAG that initView reads.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

/**
 * ${功能介绍}
 */

public class FunctionIntroduceFragment extends BaseFragment implements View.OnClickListener, OnCodeBack, IUserBaseView {


    private TextView mTv_content;
    /**
     * Shown by initData and set to null by clear.
     */
    private String mStr_content = "“爱语文学生版”是一个具有核心内容、交互场景、共建资源的语文教学与互动学习的专业平台。" +
            "本平台涵盖所有版本语文教材、名著阅读、文言文阅读、基础知识、配套作文和创新型技法类以及读写联通类写作等板块，k12范围内全部覆盖。" +
            "所有板块包含讲义、课件、微课、练习，有强大的专业题库来做支撑，具备备课、教学、练习、作业、测评等完善的教学学习闭环功能。\n" ;

    @Override
    protected void initTitle() {
        getMainActivity()
                .isShowRadioGroup(View.GONE)
                .setTAG(getClass())
                .setCodeBack(this);
        // getActivity() is passed here, where the other steps use getMainActivity().
        titleManageUtil = new TitleManageUtil(getActivity(), 0);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.setMainTitleText("功能介绍");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // Stored here, but onCodeBack does not read it.
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.function_introduce_layout);
        mTv_content = (TextView) rootView.findViewById(R.id.content);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTv_content.setText(mStr_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Back always leads to AboutUsFragment, whichever screen opened this one.
        FragmentFactory.startFragment(getActivity(), AboutUsFragment.class);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }

    @Override
    public void clear() {
        // Only the text is released here; the view references stay set.
        mStr_content = null;
    }
}
