/*
 * Shows the settings screen with an "about us" entry and a logout button. The logout button opens
 * a full-screen confirmation popup, and that popup's buttons route back through the same onClick.
 * Confirming logout does several things in turn: it blanks the stored login, IM and ticket
 * preferences, drops the cached user and marks the session logged out, deletes the guide images
 * named in preferences, closes the IM connection, then opens LoginActivity and finishes the host
 * activity. The title bar's back arrow and the host's back callback both go to UserMainFragment
 * and remove this fragment from the factory.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.login.LoginActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.WorkMainFragment;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

/**
 * One listener serves the title bar, the page and the popup, so every clickable id is handled in
 * the single switch below.
 */
public class SetUpFragment extends BaseFragment implements View.OnClickListener,OnCodeBack,IUserBaseView {
    private PercentLinearLayout ll_aboutus;
    private TextView exit_login;
    /**
     * Created on the first showExit call and reused after that; it stays null until logout is
     * first tapped, hence the null checks before dismiss.
     */
    private PopupWindow exitWindow;

    @Override
    protected void initTitle() {
        // Hides the host's radio group and registers this fragment as the host's back handler, so
        // a back press reaches onCodeBack.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass())
                .setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getActivity(),0);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.setMainTitleText("设置");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.set_up_layout);
        ll_aboutus = (PercentLinearLayout) rootView.findViewById(R.id.ll_aboutus);
        exit_login = (TextView) rootView.findViewById(R.id.exit_login);
    }

    @Override
    protected void initListener() {
        ll_aboutus.setOnClickListener(this);
        exit_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_img belongs to the title bar, which sends its clicks here through
            // initTitleClickListener.
            case R.id.left_img:
                onCodeBack();
                break;

            case R.id.ll_aboutus:
                FragmentFactory.startFragment(getActivity(), AboutUsFragment.class);
                break;
            case R.id.exit_login://退出登录
                showExit();
                break;
            // Confirm button of the popup; the steps run in order: preferences, user cache, guide
            // files, popup, IM connection, then navigation.
            case R.id.agree_exit://退出登录
                //引导页图片名需在清空前读取
                String imgNames = SPTool.getString("guide_img_name", "");
                SPTool.saveString("loingName", "");
                SPTool.saveString("loingPwd", "");// 密码
                //清除im账号密码登录信息
                SPTool.saveString("sidMsgUsername", "");
                SPTool.saveString("sMsgLogpasswd", "");
                SPTool.saveString("sXmppServeraddr", "");
                SPTool.saveInt("nXmppServerport", 0);

                // User code, user number and login ticket are overwritten with empty or 0 rather
                // than removed, so later reads see blank values.
                SPTool.saveString("user_code","");
                SPTool.saveInt("idUserNo", 0);
                SPTool.saveString("sLoginTicket", "");
                SPTool.saveString("guide_img_name", "");
                DataCaChe.setmUserInfo(null);
                //标记用户未登录
                DataCaChe.isLogin = false;
                //删除app应用目录下的引导页图片
                if (StringUtil.isNotEmpty(imgNames)) {
                    // The stored value is a comma-separated list, e.g. "a.png,b.png" deletes
                    // <appDir>/guide/a.png and <appDir>/guide/b.png.
                    String[] names = imgNames.split(",");
                    String filePath = Utils.getAppDir(UIUtils.getmContext())+ "/guide/";
                    for (String name : names) {
                        FileUtil.deleteFile(filePath + name);
                    }
                }
                // The popup is dismissed before the host activity is finished further down.
                if (exitWindow != null) {
                    exitWindow.dismiss();
                }
                //IM退出连接
                AsMackUtil.getInstance().closeConnection();
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                //退出登录后 将WorkMainFragment的缓存从FragmentFactory中清理掉，防止再次登录再读取此缓存
                FragmentFactory.removeFragment(WorkMainFragment.class);
                FragmentFactory.clearFragment();
                // Finishing the host after starting LoginActivity leaves the login screen in
                // front.
                getMainActivity().finish();
                break;
            case R.id.cencle_exit:
                if (exitWindow != null) {
                    exitWindow.dismiss();
                }
                break;
            // main_ll comes from the popup layout; tapping it closes the popup the same way cancel
            // does.
            case R.id.main_ll:
                if (exitWindow != null) {
                    exitWindow.dismiss();
                }
                break;


        }
    }

    @Override
    public void onCodeBack() {
        // Opens the user main screen first, then drops this fragment from the factory so it is not
        // kept there.
        FragmentFactory.startFragment(getActivity(), UserMainFragment.class);
        FragmentFactory.removeFragment(getClass());
    }

    private void showExit() {
        View view;
        // Inflates and wires the popup only once; later calls show the same window again.
        if (exitWindow == null) {
            view = UIUtils.inflate(R.layout.exit_view);
            // Match-parent in both directions and focusable, so the popup covers the screen and
            // takes touch and key input.
            exitWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initWindow(view);
        }
        exitWindow.setFocusable(true);
        exitWindow.setOutsideTouchable(true);
        // 设置背景图片， 过时方法。
        exitWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to rootView at bottom centre with no offset.
        exitWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initWindow(View v) {
        v.findViewById(R.id.cencle_exit).setOnClickListener(SetUpFragment.this);
        v.findViewById(R.id.agree_exit).setOnClickListener(SetUpFragment.this);
        v.findViewById(R.id.main_ll).setOnClickListener(SetUpFragment.this);
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }

    @Override
    public void clear() {
        // Listeners are detached before the base clear runs, so the views stop referring to this
        // fragment.
        ll_aboutus.setOnClickListener(null);
        exit_login.setOnClickListener(null);
        super.clear();
    }
}
