/*
 * Shows one competition's detail page from the PxCookInfo passed in the arguments under
 * "pxCookInfo". initData reads that bundle and fills the views: the competition name in the title,
 * the page from getCh_bill in the WebView, an info text, and an action button. setSkipTxt picks
 * the button's label from the status. A tap on the button passes the same PxCookInfo to the
 * sign-up, submission, ranking or winners fragment, chosen by status, and stamps this class as
 * that fragment's TAG so its back action returns here.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserPxCookInfoPresenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookInfo;

public class CompInfoFragment extends BaseFragment<IUserPxCookInfo,UserPxCookInfoPresenter> implements IUserPxCookInfo, View.OnClickListener, OnCodeBack{

    /**
     * Assigned in initData from the arguments. It stays null when there is no bundle or no
     * "pxCookInfo" entry, and the views then keep their layout defaults.
     */
    private PxCookInfo pxCookInfo;

    private TextView to_skip;
    private WebView tv_content;
    private TextView stu_count;
    /**
     * The presenter is built with the host activity that BaseFragment exposes as mActivity.
     */
    @Override
    public UserPxCookInfoPresenter createPresenter() {
        return new UserPxCookInfoPresenter(mActivity);
    }

    /**
     * The title shows the competition name, or an empty string while pxCookInfo is still unset.
     * The back image's click arrives in onClick as R.id.left_img.
     */
    @Override
    protected void initTitle() {
        titleManageUtil = TitleManageUtil.getInstance(getActivity(), 0)
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(0)
                .setMainTitleText(pxCookInfo != null ? pxCookInfo.getCh_name() : "")
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.px_cook_info_layout);
        stu_count = (TextView) rootView.findViewById(R.id.stu_count);
        to_skip = (TextView) rootView.findViewById(R.id.to_skip);
        UIUtils.getDisplayWidth();//获取屏幕的宽度
        // setWebView needs tv_content, so it must run after this lookup.
        tv_content = (WebView) rootView.findViewById(R.id.handout_content);
        setWebView();

    }

    /**
     * 设置webview
     */
    private void setWebView() {
        // The WebView hides its scroll bars and zoom controls, runs JavaScript and loads images.
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale and goes to the
        // network only when nothing is cached.
        tv_content.setVerticalScrollBarEnabled(false);  //垂直不显示
        tv_content.setHorizontalScrollBarEnabled(false); // 水平不显示
        // setMixedContentMode exists only from Lollipop (API 21), so older devices keep their
        // default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        tv_content.getSettings().setBuiltInZoomControls(false);//隐藏原生的缩放控件
        tv_content.getSettings().setJavaScriptEnabled(true);

        tv_content.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        tv_content.getSettings().setBlockNetworkImage(false);

        //优先使用缓存
        tv_content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        tv_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        tv_content.getSettings().setAllowFileAccess(true);
        tv_content.getSettings().setAppCacheEnabled(true);
        tv_content.getSettings().setSaveFormData(false);

        tv_content.getSettings().setLoadsImagesAutomatically(true);
        tv_content.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initListener() {
        // Hands this fragment to the activity as its OnCodeBack callback.
        mActivity.setCodeBack(this);
        to_skip.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle!= null){
            pxCookInfo = (PxCookInfo) bundle.getSerializable("pxCookInfo");
        }
        if(pxCookInfo != null){
                tv_content.loadUrl(pxCookInfo.getCh_bill());
                // isCanSkip only marks the button as selected. Taps are still routed purely by
                // status in onClick.
                to_skip.setSelected(pxCookInfo.isCanSkip());
                stu_count.setText(pxCookInfo.getInfoTxt());
                setSkipTxt();
        }


    }
    /**按状态设置跳转按钮的文字*/
    private void setSkipTxt(){
        // Status 1 and 3 show "立即报名", 4 and 6 show "投稿", 5 shows "参考排名" and 7 shows "获奖名单". Any
        // other status keeps the layout's label. For example, status 4 shows "投稿", yet onClick
        // returns on 4 without opening anything.
        switch (pxCookInfo.getStatus()){
            case 1:
            case 3:
                to_skip.setText("立即报名");
                break;
            case 4:
            case 6:
                to_skip.setText("投稿");
                break;
            case 5:
                to_skip.setText("参考排名");
                break;
            case 7:
                to_skip.setText("获奖名单");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                // 返回
                onCodeBack();
              break;
            case R.id.to_skip:
                //跳转
                Bundle bundle = new Bundle();
                // The target fragments read the object back under this same "pxCookInfo" key.
                bundle.putSerializable("pxCookInfo",pxCookInfo);
                BaseFragment fragment;
                // 1 and 4 (sign-up or submission not open yet) open nothing, as in the list. 3
                // opens sign-up, 6 submission, 5 the ranking; any other status the winners list.
                switch (pxCookInfo.getStatus()) {
                    case 1:
                    case 4:
                        return;
                    case 3:
                        // 报名
                        fragment = new PxCookSignFragment();
                        break;
                    case 5:
                        //参考排名
                        fragment = new CompRankFragment();
                        break;
                    case 6:
                        // 投稿
                        fragment = new PxCookSubmitFragment();
                        break;
                    default:
                        //获奖名单
                        fragment = new CompWinnersFragment();
                        break;
                }
                fragment.setArguments(bundle);
                // Storing this class as the target's TAG makes the target's onCodeBack reopen this
                // page.
                fragment.TAG = getClass();
                FragmentFactory.startFragment(mActivity,fragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Reopens the fragment whose class the opener stored in TAG, then removes this class's
        // instance from FragmentFactory, in that order.
        FragmentFactory.startFragment(mActivity,TAG);
        FragmentFactory.removeFragment(getClass());
    }
}
