/*
 * Lists one competition's ranking and lets the user share a link to it. initData asks the
 * presenter for ranks by competition number, and the presenter answers through initUI. initUI
 * first builds the UMWeb share object, then either fills the RecyclerView with a CompRankAdapter
 * or shows the empty layout. The share button opens a SharePopWindow whose buttons route back into
 * this onClick. Each platform button gives the UMWeb to Umeng's ShareAction with this fragment as
 * the UMShareListener. Tapping a row's skip_info view opens CompRecordInfoFragment for that entry.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CompRank;
import garrirex.etcom.com.garrirex.bean.CompRankInfo;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.common.adapter.CompRankAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.SharePopWindow;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.presenter.UserCompRankPresenter;
import garrirex.etcom.com.garrirex.view.IUserCompRankView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 参考排名
 */

public class CompRankFragment extends BaseFragment<IUserCompRankView,UserCompRankPresenter> implements IUserCompRankView,
        View.OnClickListener, OnCodeBack, OnRecyclerViewItemClickListener<CompRank>, UMShareListener {

    /**
     * Comes from the arguments. initUI and initWeb read its name, cover, competition number and
     * the two dates.
     */
    private PxCookInfo pxCookInfo;
    private RecyclerView rank_recycle;
    private RelativeLayout not_layout;
    /**
     * web
     */

    private UMWeb web;

    /**
     * Created on the first share tap and reused afterwards. Its buttons report clicks to this
     * fragment.
     */
    private SharePopWindow mSharePopWindow;



    @Override
    public UserCompRankPresenter createPresenter() {
        return new UserCompRankPresenter(mActivity);
    }

    @Override
    protected void initTitle() {
        // The title reads "<name>排名", so a name "Spring" gives "Spring排名". It is empty while
        // pxCookInfo is null.
        titleManageUtil = TitleManageUtil.getInstance(mActivity, 0)
                .isShowLeftImage(0)
                .setLeftImage(R.mipmap.back)
                .setMainTitleText(pxCookInfo == null ? "":String.format("%s排名",
                        pxCookInfo.getCh_name())).initTitleClickListener(this);

    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.comp_rank_layout);
        rank_recycle = (RecyclerView) rootView.findViewById(R.id.rank_recycle);
        rank_recycle.setLayoutManager(new LinearLayoutManager(rank_recycle.getContext()));
        not_layout = (RelativeLayout) rootView.findViewById(R.id.not_layout);
        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        // The empty-state layout's text is replaced with a ranking-specific message.
        tv_content.setText("暂无排名");
    }

    @Override
    protected void initListener() {
        mActivity.setCodeBack(this);
        rootView.findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle!= null){
            pxCookInfo = (PxCookInfo) bundle.getSerializable("pxCookInfo");
        }
        if(pxCookInfo != null){
            // The rank request is sent only when a PxCookInfo arrived, so initUI can read
            // pxCookInfo.
            getPresenter().compRank(pxCookInfo.getId_comp_no());
        }
    }

    @Override
    public void initUI(CompRankInfo compRankInfo) {
        // initWeb runs before the empty check, so sharing is possible even when no ranks come
        // back.
        initWeb(compRankInfo);
        // A null list and an empty list both show not_layout and hide the RecyclerView. One or
        // more ranks do the opposite.
        if(compRankInfo.getRanks()!= null && compRankInfo.getRanks().size()>0){
            not_layout.setVisibility(View.GONE);
            rank_recycle.setVisibility(View.VISIBLE);
            // The adapter gets this fragment as its item listener (onItemClick), plus the user's
            // own rank, the rank list, the competition cover and the grade.
            CompRankAdapter adapter = new CompRankAdapter(this,mActivity);
            adapter.setRank(compRankInfo.getRank());
            adapter.setRanks(compRankInfo.getRanks());
            adapter.setPic(pxCookInfo.getCh_cover());
            adapter.setGrade(compRankInfo.getGrade());
            rank_recycle.setAdapter(adapter);
        }else {
            not_layout.setVisibility(View.VISIBLE);
            rank_recycle.setVisibility(View.GONE);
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
            case R.id.tv_cancel:
                //取消分享
                if(mSharePopWindow != null && mSharePopWindow.isShowing()){
                    mSharePopWindow.dismiss();
                }
                break;
            case R.id.tv_share:
                //分享
                if(web == null ){
                    break;
                }
                if(mSharePopWindow == null){
                    mSharePopWindow = new SharePopWindow(mActivity);
                    mSharePopWindow.setClick(this);
                }
                // Shown at offset (0,0) with NO_GRAVITY in the window that holds the tapped view.
                mSharePopWindow.showAtLocation(v,Gravity.NO_GRAVITY,0,0);
                break;
            case R.id.tv_qq:
                //分享qq
                ShareWeb(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qzone:
                // 分享空间
                ShareWeb(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_weixin:
                ShareWeb(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weixin_circle:
                ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(mActivity,TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void onItemClick(View mView, CompRank data, int position) {
        // Only clicks on a row's skip_info view open the detail page. Clicks on other views in the
        // row fall through.
        switch (mView.getId()){
            case R.id.skip_info:
                // 跳转到详情
                skipInfo(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Closes the popup as soon as Umeng begins a share.
        if(mSharePopWindow != null && mSharePopWindow.isShowing()){
            mSharePopWindow.dismiss();
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        L.e("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        L.e("分享失败==>"+throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if(share_media == SHARE_MEDIA.QQ){

        }
    }

    /**初始化分享的Web*/
    private void initWeb(CompRankInfo compRankInfo) {
        UMImage image = new UMImage(mActivity,R.mipmap.share_thumb);
        // The link's query carries the competition number, the user number stored in SPTool under
        // "idUserNo" (0 when absent) and the grade from the rank response.
        web = new UMWeb("https://www.app.example/isvc/article/competitions_1_3_1?idCompNo="+
                pxCookInfo.getId_comp_no()+"&idUserNo="+ SPTool.getInt("idUserNo",0)+
                "&nGradeNo="+compRankInfo.getGrade());
        web.setThumb(image);
        // The end time comes from dt_close_comp and the start time from dt_pub_comp, both turned
        // into millisecond values.
        long last_time = TimeUtils.getStringDate(pxCookInfo.getDt_close_comp());
        long next_time = TimeUtils.getStringDate(pxCookInfo.getDt_pub_comp());
        // The status suffix is appended below to the result of this format.
        // An example result is "Name 活动时间<start>-<end>快来参加~".
        String description = String.format("%s 活动时间%s-%s",pxCookInfo.getCh_name(),
                TimeUtils.getCHNDate(next_time,7),
                TimeUtils.getCHNDate(last_time,7));
        // The competition counts as finished only strictly after the close time. With a close time
        // of 1000 ms, a current time of 1001 gives "活动已截止~", while exactly 1000 still gives
        // "快来参加~".
        if(System.currentTimeMillis() > last_time) {
            web.setDescription(description + "活动已截止~");
        }else{
            web.setDescription(description + "快来参加~");
        }
        web.setTitle(String.format("%s征文大赛今日排名 ！",pxCookInfo.getCh_name()));
    }
    /**网页分享*/
    private void ShareWeb(SHARE_MEDIA share_media){
        // Any exception while building or launching the share is printed and not rethrown.
        try{
            new ShareAction(mActivity).withMedia(web).setPlatform(share_media)
                    .setCallback(this)
                    .share();
        }catch (Exception e){
          e.printStackTrace();
        }
    }

    private void skipInfo(CompRank data) {
        // The clicked CompRank goes under "compRank", the key CompRecordInfoFragment reads. TAG is
        // set to this class so back returns to the ranking.
        CompRecordInfoFragment compRecordInfo = new CompRecordInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("compRank",data);
        compRecordInfo.setArguments(bundle);
        compRecordInfo.TAG = getClass();
        FragmentFactory.startFragment(mActivity,compRecordInfo);
    }
}
