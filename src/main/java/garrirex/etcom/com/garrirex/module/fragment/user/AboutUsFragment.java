/*
 * Shows an about screen with a back-arrow title bar, tappable rows and the app version text. The
 * base fragment drives setup through initTitle, initView, initListener and initData. initView also
 * hides the main activity's radio group and registers this fragment as the activity's code-back
 * handler. Each navigation here starts the target fragment through FragmentFactory and then
 * removes this one, so leaving the screen discards it instead of keeping it underneath.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

/**
 * 功能描述：关于我们
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener ,OnCodeBack, IUserBaseView {
    private PercentLinearLayout introduce;
    private PercentLinearLayout recomment;
    private PercentLinearLayout server;
    private PercentLinearLayout phone;
    private TextView tv_version;

    @Override
    protected void initTitle() {
        titleManageUtil = new TitleManageUtil(getActivity(),0);
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.setMainTitleText("关于我们");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // Chained calls on the main activity: hide the bottom radio group, record this class as
        // the activity's TAG, and register this fragment through setCodeBack so onCodeBack below
        // can be invoked.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        rootView = UIUtils.inflate(R.layout.about_us_fragment);
        introduce = (PercentLinearLayout) rootView.findViewById(R.id.introduce);
        server = (PercentLinearLayout) rootView.findViewById(R.id.server);
        recomment = (PercentLinearLayout) rootView.findViewById(R.id.recomment);
        phone = (PercentLinearLayout) rootView.findViewById(R.id.phone);
        tv_version = (TextView) rootView.findViewById(R.id.tv_version);
    }

    @Override
    protected void initListener() {
        introduce.setOnClickListener(this);
        server.setOnClickListener(this);
        recomment.setOnClickListener(this);
        phone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The version label is filled once, when data is initialised; see getVersion for the
        // empty-string case.
        tv_version.setText(getVersion());
    }

     /**
     * 得到应用的版本名
     */
    public String getVersion() {
        // Joins the app_name string and the package versionName with no separator, so an app name
        // "App" and version "1.2" give "App1.2". If the package lookup throws
        // NameNotFoundException, the trace is printed and an empty string is returned, which
        // leaves the label blank.
        try {
            PackageManager manager = getMainActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getMainActivity().getPackageName(), 0);
            // 当前程序版本名
            String version = info.versionName;
            return getString(R.string.app_name) + version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.introduce:
                FragmentFactory.startFragment(getActivity(), FunctionIntroduceFragment.class);
                FragmentFactory.removeFragment(getClass());
                break;
            case R.id.server:
                FragmentFactory.startFragment(getActivity(), ServiceProtocolFragment.class);
                FragmentFactory.removeFragment(getClass());
                break;
            // The title bar's back arrow reports left_img here because initTitle registered this
            // fragment as its click listener. It goes to SetUpFragment, the same as onCodeBack.
            case R.id.left_img:
                FragmentFactory.startFragment(getActivity(), SetUpFragment.class);
                FragmentFactory.removeFragment(getClass());
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getActivity(), SetUpFragment.class);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public IUserBasePresenter createPresenter() {
        // A plain MvpBasePresenter is enough here, because nothing in this fragment calls
        // getPresenter().
        return new MvpBasePresenter<>(getContext());
    }
}
