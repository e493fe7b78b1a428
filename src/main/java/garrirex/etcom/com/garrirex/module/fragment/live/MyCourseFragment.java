/*
 * Shows the user's course list in a paged, pull-to-refresh RecyclerView, with an empty-state
 * layout when the first page has nothing. The presenter's trainList(page) answer comes back
 * through initUI, which on page 1 picks between list and empty view and on later pages appends.
 * Opening posts a TitleStatus of 1 over EventBus and opening a course posts 2. The back arrow and
 * the activity's back callback both run onCodeBack, which finishes the host activity and drops
 * this fragment and MyLiveFragment from FragmentFactory.
 */
package garrirex.etcom.com.garrirex.module.fragment.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TitleStatus;
import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.Interface.IUserMyCourseView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.fragment.courses.ThematicInfoFragment;
import garrirex.etcom.com.garrirex.module.holder.CoursesViewHolder;
import garrirex.etcom.com.garrirex.presenter.UserMyCoursePresenter;
import garrirex.etcom.com.garrirex.view.IUserMyLiveView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCourseFragment extends BaseFragment<IUserMyLiveView, UserMyCoursePresenter> implements XRefreshView.XRefreshViewListener, IUserMyCourseView, View.OnClickListener, OnCodeBack, OnRecyclerViewItemClickListener<TrainListBean> {

    private RecyclerView recyclerView;
    private XRefreshView mXRefresh;
    private BaseRecyclerAdapter mCoursesAdapter;
    /**
     * Starts false, so the first load's stopRefresh ends the load-more footer; onRefresh sets it
     * true and onLoadMore sets it false.
     */
    private boolean isFirstLoadData;
    /**
     * Page asked of the presenter: reset to 1 on pull-down, raised on load-more, and lowered again
     * in onError.
     */
    private int page = 1;
    private PercentRelativeLayout not_layout;

    @Override
    public UserMyCoursePresenter createPresenter() {
        return new UserMyCoursePresenter(mActivity);
    }

    @Override
    protected void initTitle() {
        postTitleStatus(1);
        TitleManageUtil.getInstance(mActivity, 0)
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(View.VISIBLE)
                .setMainTitleText("我的课程")
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.my_course_layout);
        not_layout = (PercentRelativeLayout) rootView.findViewById(R.id.not_layout);
        mXRefresh = (XRefreshView) rootView.findViewById(R.id.mXrefresh);
        mXRefresh.setPullLoadEnable(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    protected void initListener() {
        mXRefresh.setXRefreshViewListener(this);
        // Makes this fragment the activity's back handler, so the back action runs onCodeBack.
        mActivity.setCodeBack(this);
    }

    @Override
    protected void initData() {
        getPresenter().trainList(page);
    }

    @Override
    public void initUI(List<TrainListBean> trainListBean) {
        stopRefresh();
        // A page with items allows the next load-more; an empty page turns it off, so the
        // following pull-up shows the no-more-content toast instead of asking for page + 1.
        isLoadingMore = trainListBean.size() > 0;
        if (page == 1) {
            if (trainListBean.size() > 0) {
                mXRefresh.setVisibility(View.VISIBLE);
                not_layout.setVisibility(View.GONE);
                // The first page with items builds the adapter; a later page-1 answer, as after a
                // pull-down, replaces its data.
                if (mCoursesAdapter == null) {
                    mCoursesAdapter = new BaseRecyclerAdapter(trainListBean, R.layout.my_recyclerview_item, CoursesViewHolder.class, this);
                    recyclerView.setAdapter(mCoursesAdapter);
                } else {
                    mCoursesAdapter.setmDatas(trainListBean);
                }
            } else {
                // An empty first page hides the list and shows not_layout until a later page-1
                // answer has items.
                mXRefresh.setVisibility(View.GONE);
                not_layout.setVisibility(View.VISIBLE);
            }
        } else {
            // Pages past 1 are appended to the adapter that a page-1 answer set up.
            mCoursesAdapter.addAll(trainListBean);
        }
    }

    private void postTitleStatus(int status) {
        TitleStatus titleStatus = new TitleStatus();
        titleStatus.setStatus(status);
        EventBus.getDefault().post(titleStatus);
    }

    @Override
    public void onError() {
        // Rolls page back so the failed page is asked for again on the next load-more.
        if (page > 1)
            page--;
        stopRefresh();
    }

    @Override
    public void onRefresh() {
        isFirstLoadData = true;
        page = 1;
        getPresenter().trainList(page);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        if (isLoadingMore) {
            isFirstLoadData = false;
            page++;
            getPresenter().trainList(page);
        } else {
            ToastUtil.showShort(UIUtils.getmContext(), "暂无更多内容");
            mXRefresh.stopLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    public void stopRefresh() {
        if (isFirstLoadData) {
            mXRefresh.stopRefresh();
        } else {
            mXRefresh.stopLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // The back arrow takes the same path as the activity's back callback.
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        mActivity.finish();
        // After the activity finishes, both fragments are removed from FragmentFactory so it no
        // longer holds them.
        FragmentFactory.removeFragment(MyCourseFragment.class);
        FragmentFactory.removeFragment(MyLiveFragment.class);
    }

    @Override
    public void onItemClick(View mView, TrainListBean trainListBean, int position) {
        // A page cached for another course is dropped: this one is built anew.
        FragmentFactory.removeFragment(ThematicInfoFragment.class);
        BaseFragment fragment = FragmentFactory.getFragment(ThematicInfoFragment.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pid", trainListBean.gettId());
        fragment.setArguments(bundle);
        fragment.TAG = getClass();
        FragmentFactory.startFragment(getActivity(), fragment);
        // Posts TitleStatus 2 once the course page is started, where initTitle posted 1.
        postTitleStatus(2);
    }
}
