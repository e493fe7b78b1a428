/*
 * Shows a competition's winners list as a single image. initData reads the PxCookInfo passed under
 * "pxCookInfo" and asks the presenter for the winners by competition number. initUI loads the
 * returned picture URL into winner_pic. Back reopens the fragment stored in TAG and removes this
 * one from FragmentFactory.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CompWinnerBean;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserCompWinnerPresenter;
import garrirex.etcom.com.garrirex.view.IUserCompWinnerView;

/*获奖名单*/
public class CompWinnersFragment extends BaseFragment<IUserCompWinnerView,UserCompWinnerPresenter> implements
IUserCompWinnerView, View.OnClickListener, OnCodeBack {

    /**
     * It is null when the arguments lack "pxCookInfo". The title is then empty and no request is
     * sent.
     */
    private PxCookInfo pxCookInfo;

    /**获奖名单图片*/
    private ImageView winner_pic;

    @Override
    public UserCompWinnerPresenter createPresenter() {
        return new UserCompWinnerPresenter(mActivity);
    }

    @Override
    protected void initTitle() {
        // The title reads "<name>获奖名单", built only when pxCookInfo is set.
        titleManageUtil = TitleManageUtil.getInstance(mActivity,0).isShowLeftImage(0)
                .setLeftImage(R.mipmap.back)
                .setMainTitleText(pxCookInfo!= null ? String.format("%s获奖名单",
                        pxCookInfo.getCh_name()) : "")
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.comp_winner_layout);
        winner_pic = (ImageView) rootView.findViewById(R.id.winner_pic);
    }

    @Override
    protected void initListener() {
        mActivity.setCodeBack(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle!= null){
            pxCookInfo = (PxCookInfo) bundle.getSerializable("pxCookInfo");
        }
        if(pxCookInfo!= null){
            // The request carries only the competition number.
            getPresenter().compWinners(pxCookInfo.getId_comp_no());
        }
    }


    @Override
    public void initUI(CompWinnerBean winnerBean) {
        // The image is loaded through GlideUtil only for a non-empty URL. Otherwise winner_pic
        // keeps whatever the layout gives it.
        if(StringUtil.isNotEmpty(winnerBean.getUrl())){
            GlideUtil.setImageView(mActivity,winnerBean.getUrl(),winner_pic);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                // 返回
                onCodeBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Start the stored TAG fragment first, then drop this class's instance from
        // FragmentFactory.
        FragmentFactory.startFragment(mActivity,TAG);
        FragmentFactory.removeFragment(getClass());
    }
}
