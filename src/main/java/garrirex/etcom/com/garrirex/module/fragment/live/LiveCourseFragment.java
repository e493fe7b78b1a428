/*
 * Shows a paged list of topics for one live course category, whose id and name come from the
 * fragment arguments. Requests go through the presenter, which answers with initUI or onError, and
 * pull-down refresh and pull-up load more adjust page before asking again. On back, the fragment
 * whose TAG was read from the main activity when the views were built is shown again, and this one
 * is removed from the factory.
 */
package garrirex.etcom.com.garrirex.module.fragment.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TopicBean;
import garrirex.etcom.com.garrirex.common.adapter.LiveCourseAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserLiveCoursePresenter;
import garrirex.etcom.com.garrirex.view.IUserLiveCourseView;

import java.util.List;

/**
 * 直播课程--课程分类页面
 */

public class LiveCourseFragment extends BaseFragment<IUserLiveCourseView,UserLiveCoursePresenter> implements IUserLiveCourseView,View.OnClickListener, XRefreshView.XRefreshViewListener, OnCodeBack {
    private XRefreshView mXRefresh;
    private RecyclerView mRecyclerView;
    /**
     * Category id from the "parament" argument, sent with every topic request.
     */
    private int ocId;
    private LiveCourseAdapter mainAdapter;
    /**
     * One-based page number of the last request; 1 means the adapter contents are replaced.
     */
    private int page = 1;
    /**
     * True after the first load or a refresh and false after a load more; stopRefresh uses it to
     * choose which indicator to stop.
     */
    private boolean isFirstLoadData = true;
    /**
     * Category name from the "object" argument, used as the main title.
     */
    private String ocName;

    @Override
    public UserLiveCoursePresenter createPresenter() {
        return new UserLiveCoursePresenter(getContext());
    }

    @Override
    protected void initTitle() {

        titleManageUtil = TitleManageUtil.getInstance(getActivity(), 0)
                .setMainTitleText(ocName)
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(0)
                .initTitleClickListener(this);

        // Records this class as the main activity's current fragment and routes the hardware back
        // key to onCodeBack.
        getMainActivity().setTAG(getClass()).setCodeBack(this);// 重要：每一个需要设置头布局的fragment

    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.live_main_layout);

        // Hides the main activity's bottom radio group while this page is shown.
        getMainActivity().isShowRadioGroup(View.GONE);

        // The activity's previous TAG is saved here so onCodeBack can return to that fragment.
        TAG = getMainActivity().getTAG();

        mXRefresh = (XRefreshView) rootView.findViewById(R.id.mXrefresh);
        mXRefresh.setPullLoadEnable(true);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        // This layout has a banner that this page does not use.
        rootView.findViewById(R.id.banner).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mXRefresh.setXRefreshViewListener(this);
    }

    @Override
    protected void initData() {

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            ocName = mBundle.getString("object");
            ocId = mBundle.getInt("parament");
        }

        // The first page is requested even without arguments, in which case ocId is still 0.
        getPresenter().stuTopics(page, ocId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:

                onCodeBack();

                break;

            default:
                break;
        }
    }

    @Override
    public void onError() {

        // A failed load steps paging back one page, so the next load more asks for the same page again.
        if (page > 1) {
            page--;
        }
        stopRefresh();
    }

    @Override
    public void initUI(List<TopicBean> topicBeans) {

        stopRefresh();

        // The first response creates the adapter, and later responses either replace its rows on
        // page 1 or append them.
        if (mainAdapter == null) {
            mainAdapter = new LiveCourseAdapter();

            mainAdapter.setmDatas(topicBeans);
            mRecyclerView.setAdapter(mainAdapter);

        } else {

            if (page == 1) {
                mainAdapter.setmDatas(topicBeans);
            } else {
                mainAdapter.addAll(topicBeans);
            }
        }
    }

    public void stopRefresh() {
        if (isFirstLoadData) {
            mXRefresh.stopRefresh();
        } else {
            mXRefresh.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // Marks the request as a refresh and restarts paging from page 1.
        isFirstLoadData = true;

        page = 1;
        getPresenter().stuTopics(page, ocId);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // isLoadingMore is the shared flag that says whether more pages may exist; when it is
        // false, a "no more content" toast is shown and the load-more indicator is stopped with no
        // request.
        if (isLoadingMore) {

            isFirstLoadData = false;

            page++;
            getPresenter().stuTopics(page, ocId);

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

    @Override
    public void onCodeBack() {

        // Shows the fragment saved in TAG and drops this one from the factory, so a new instance
        // is built on the next visit.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

}
