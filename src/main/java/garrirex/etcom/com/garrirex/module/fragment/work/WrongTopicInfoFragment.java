/*
 * Shows a list of wrong-answer questions one per page in a non-swiping pager, starting at the page
 * given to setAllSubInfo, and keeps a 1-based current number, indexof, in step with the "n/total"
 * counter. Page changes, the next button and the NextProblem event move or read that number.
 * Title-bar and popup clicks use indexof - 1 to pick the current question for the presenter's
 * like, comment, favourite, status and delete calls. A successful delete shrinks the list,
 * rebuilds the adapter and records the removed index, which is handed to WrongTopicFragment on
 * back.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AllSubInfoBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.RemoveBean;
import garrirex.etcom.com.garrirex.bean.SubStatuBean;
import garrirex.etcom.com.garrirex.common.adapter.EtFragmentStatePagerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.NoScrollViewPager;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserTopicInfoPresenter;
import garrirex.etcom.com.garrirex.view.IUserTopicInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WrongTopicInfoFragment extends BaseFragment<IUserTopicInfoView, UserTopicInfoPresenter> implements IUserTopicInfoView, OnCodeBack, ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * 习题的数量
     */
    @BindView(R.id.tv_totalCount)
    TextView tvSubCount;

    /**
     * Questions backing the pager; passed to each adapter that is built and shrunk in place by
     * deleSuccess.
     */
    private List<AllSubInfoBean> allSubInfos;
    private int textSize;
    private boolean isDelete = false;
    /**
     * 0-based indices removed in this screen, in removal order; each is relative to the list as it
     * stood at that delete. Null until the first delete.
     */
    List<Integer> deleteInfo;
    /**
     * Current question number counted from 1, so the page position is indexof - 1; setAllSubInfo
     * first stores a 0-based page position here.
     */
    private int indexof = 1;
    @BindView(R.id.progressView)
    public ProgressView progressView;

    //当前的题目序号
    @BindView(R.id.tv_serial_number)
    public TextView tvSerialNumber;

    //下一题按钮
    @BindView(R.id.tv_next)
    public TextView tvNext;

    @BindView(R.id.main_viewpager)
    public NoScrollViewPager mainViewpager;
    @BindView(R.id.tv_sheet)
    public TextView tvSheet;

    private EtFragmentStatePagerAdapter mPagerAdapter;

    /**
     * Call before the view is created, since onViewCreated builds the adapter from this list and
     * opens this page.
     */
    public void setAllSubInfo(List<AllSubInfoBean> allinfo, int position){
        this.allSubInfos = allinfo;
        this.indexof = position;
    }

    @Override
    public UserTopicInfoPresenter createPresenter() {
        return new UserTopicInfoPresenter(getContext());
    }

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE);
        ButterKnife.bind(this, rootView);
        titleManageUtil = TitleManageUtil.getInstance(getMainActivity(), 0).setMainTitleText("原题")
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(0)
                .setRightImage(R.mipmap.more1)
                .isShowRightImage(0)
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.problem_item);
        unbinder = ButterKnife.bind(this, rootView);
        TAG = getMainActivity().getTAG();

        // Two percent of screen width, truncated: 1080 px gives 21.
        textSize = (int) (DisplayParams.getInstance(getContext()).screenWidth * 0.02);
        tvSheet.setVisibility(View.GONE);
        tvNext.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        getMainActivity().setCodeBack(this);
        tvNext.setOnClickListener(this);
        mainViewpager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPagerAdapter = new EtFragmentStatePagerAdapter(getChildFragmentManager(), allSubInfos);
        mainViewpager.setAdapter(mPagerAdapter);
        // Opening a page other than 0 fires onPageSelected, which already turns indexof into
        // position + 1 (e.g. 3 becomes 4). Page 0 is already current and fires nothing, so indexof
        // stays 0 and the check below raises it to 1.
        mainViewpager.setCurrentItem(indexof);
        if(indexof == 0) {
            indexof ++;
        }
        tvSerialNumber.setText(indexof + "");

        tvSubCount.setText("/" + mPagerAdapter.getCount());
    }


    @Override
    public void onDestroyView() {
        DataCaChe.setIsParsing(false);
        if(unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onCodeBack() {//返回
        // Deleted indices go back only if at least one delete succeeded. The target is shown
        // before this fragment is removed.
        getPresenter().clearCache();
        WrongTopicFragment fragment = (WrongTopicFragment) FragmentFactory.getFragment(WrongTopicFragment.class);
        if(isDelete) {
            fragment.setDeleteInfo(deleteInfo);
        }
        FragmentFactory.startFragment(getMainActivity(), fragment);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indexof = position + 1;
        setPageCount();
    }

    private void setPageCount() {
        // After deleSuccess removes the only remaining question, indexof becomes 0; this keeps the
        // shown number at 1 or more.
        if(indexof == 0) {
            indexof ++;
        }
        tvSerialNumber.setText(indexof + "");
        tvSubCount.setText("/" +  mPagerAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showPopWind(SubStatuBean subStatuBean) {
        getPresenter().showPopWind(subStatuBean, this, titleManageUtil.getTitle_layout());
    }

    @Override
    public void deleSuccess() {
        if(deleteInfo == null) {
            deleteInfo = new ArrayList<>();
        }
        // Example with 5 questions on number 5: index 4 is removed, size becomes 4, indexof is
        // clamped to 4, page 3 opens and the counter reads 4/4. On number 2 of 5, indexof stays 2
        // and page 1 now holds the former third question.
        deleteInfo.add(indexof - 1);//这里要-1 因为是 从1，2，这样算的
        allSubInfos.remove(indexof - 1);
        // A fresh adapter is set so the pager reloads every page from the shortened list.
        mPagerAdapter = new EtFragmentStatePagerAdapter(getChildFragmentManager(), allSubInfos);
        mainViewpager.setAdapter(mPagerAdapter);
        if(indexof > allSubInfos.size()) {
            indexof = allSubInfos.size();
        }
        mainViewpager.setCurrentItem(indexof - 1);
        isDelete = true;
        setPageCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img://返回按钮
                onCodeBack();
                break;
            case R.id.tv_praise://题目点赞
                // When indexof is 0, index 0 is used instead of -1.
                if((indexof - 1) < 0 ) {
                    getPresenter().setCsliked(allSubInfos.get(indexof).getSubId());
                } else {
                    getPresenter().setCsliked(allSubInfos.get(indexof - 1).getSubId());
                }
                break;
            case R.id.tv_comment://题目评论
                Intent intent = AppIntent.getCommentActivity(mActivity);
                intent.putExtra("classId", (allSubInfos.get(indexof - 1).getSubId())+"");
                mActivity.startActivity(intent);
                getPresenter().dissmissPopWind();
                break;
            case R.id.tv_collection://题目收藏
                if((indexof - 1) < 0 ) {
                    getPresenter().saveFolder(allSubInfos.get(indexof).getSubId());
                } else {
                    getPresenter().saveFolder(allSubInfos.get(indexof - 1).getSubId());
                }
                break;
            case R.id.tv_delete://弹出删除的框
                getPresenter().dissmissPopWind();
                getPresenter().showDeleteWindow(v, this);
                break;
            case R.id.btn_cancel:
                getPresenter().deletePopDissmiss();
                break;
            case R.id.btn_confirm:
                getPresenter().deletePopDissmiss();
                // Only the request is sent here; the list changes later, in deleSuccess.
                getPresenter().delProblem(allSubInfos.get(indexof - 1).getIdRecordNo());
                break;
            case R.id.tv_next:
                nextProblem();
                break;
            case R.id.right_img://点击右上角显示框的按钮
                if((indexof - 1) < 0 ) {
                    getPresenter().getSubStatu(allSubInfos.get(indexof).getSubId());
                } else {
                    getPresenter().getSubStatu(allSubInfos.get(indexof - 1).getSubId());
                }
                break;
            default:
                break;
        }
    }

    /*
        下一题的操作
     */
    private void nextProblem() {
        // Because indexof is 1-based, it equals the 0-based position of the next page: on 3 of 5
        // it opens page 3, the fourth question. On the last page count equals indexof and nothing
        // happens.
        if(mPagerAdapter.getCount() > indexof) {
            mainViewpager.setCurrentItem(indexof);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem nextProblem) {
        nextProblem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveTopic(RemoveBean removeBean){
        // Drops the current page from the adapter only; allSubInfos, deleteInfo and isDelete are
        // left as they are.
        mPagerAdapter.deletePage(indexof-1);
    }

    @Override
    public void clear() {
        // Listeners and adapter are detached before the references are dropped, so the pager no
        // longer calls back into this fragment.
        if (mainViewpager != null) {
            mainViewpager.clearOnPageChangeListeners();
            mainViewpager.removeAllViews();
            mainViewpager.setAdapter(null);
            mainViewpager = null;
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.clear();
            mPagerAdapter = null;
        }
        if (deleteInfo != null) {
            deleteInfo.clear();
            deleteInfo = null;
        }
        progressView = null;
        super.clear();
    }
}
