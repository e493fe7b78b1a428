/*
 * Shows the user's homework history as a paged list with pull-to-refresh and load-more, driven by
 * UserHistoryHomeWorkPresenter. initData asks for page 1; pull-down resets to page 1 and pull-up
 * asks for the next page. The presenter answers through setContent, which replaces or appends rows
 * depending on mIsFirstLoad, and through stopRefresh, which ends the matching indicator. Tapping a
 * row writes the work and class ids into the shared DataCaChe and then opens a doing, submitting
 * or reviewing screen chosen by the homework's status. The delete button goes through the
 * presenter, and deleteItemSuccess removes the row.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.HistoryHomeWork;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.SubMitFragment;
import garrirex.etcom.com.garrirex.module.holder.HistoryHomeWorkHolder;
import garrirex.etcom.com.garrirex.presenter.UserHistoryHomeWorkPresenter;
import garrirex.etcom.com.garrirex.view.IUserHistoryHomeWorkView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryHomeWorkListFragment extends BaseFragment<IUserHistoryHomeWorkView, UserHistoryHomeWorkPresenter>
        implements OnCodeBack, View.OnClickListener,IUserHistoryHomeWorkView{

    /**
     * One-based page number of the next request; reset to 1 on refresh and incremented on each
     * load-more.
     */
    private int mCollectionPages=1;

    // 历史作业队列
    private List<HistoryHomeWork> mList_historyHomeWork;

    private BaseRecyclerAdapter<HistoryHomeWork> mAdapter_homeWorkRecycler;
    private RecyclerView mRecyclerView_homeWork;
    private XRefreshView mXRefreshView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True while the pending request is page 1, so setContent replaces the list and stopRefresh
     * ends the pull-down indicator; false for load-more, so rows are appended and the load-more
     * indicator is stopped.
     */
    private boolean mIsFirstLoad = true;

    /**
     * 数据为空的布局
     */
    private View mLayout_dataEmpty;

    /**
     * Total record count taken from DataCaChe on each result, shown as the denominator of the
     * scroll counter.
     */
    private int mTotalCount;

    private TextView mTv_totalCount;

    /**
     * 最后一个可见位置
     */
    private int  mLastVisiblePosition;


    @Override
    protected void initTitle() {
        // Registers this fragment with the main activity as the current tag and as the back
        // handler, so a back action reaches onCodeBack.
        getMainActivity().isShowRadioGroup(View.GONE)
                .setTAG(this.getClass())
                .setCodeBack(this);
        titleManageUtil=new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setMainTitleText("我的作业");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        // The left back image's click reaches onClick here, where left_img leads to onCodeBack.
        titleManageUtil.initTitleClickListener(this);

    }


    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_history_home_work);
        // TAG is copied from the main activity and later used by onCodeBack as the fragment to
        // return to.
        TAG=getMainActivity().getTAG();
        mTv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        mTv_totalCount.setVisibility(View.GONE);

        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        // Enables pull-up loading, which drives onLoadMore below.
        mXRefreshView.setPullLoadEnable(true);

        mLayout_dataEmpty = rootView.findViewById(R.id.not_layout);  //展示为空的布局

        //Recycler作业列表
        mRecyclerView_homeWork = (RecyclerView) rootView.findViewById(R.id.recycler_homework);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView_homeWork.setLayoutManager(mLinearLayoutManager); //给RecyclerView设置线性布局管理器
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    protected void initListener() {
        mRecyclerView_homeWork.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 当屏幕停止滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The position counter shows only while scrolling and is hidden again once
                        // the list comes to rest.
                        mTv_totalCount.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // 由于用户的操作，屏幕产生惯性滑动时
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();

                //滑动时显示当前位置/总条数
                mTv_totalCount.setVisibility(View.VISIBLE);
                // For example, with the last visible index 9 and 42 records in total, the text
                // reads 10/42条记录.
                mTv_totalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");
            }
        });
        mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1 and marks the result as a replacement.
                mIsFirstLoad = true;
                mCollectionPages = 1;
                getPresenter().getContent(mCollectionPages,false);

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mIsFirstLoad = false;
                // Moves to the following page, e.g. from 3 to 4, before asking for it; the result
                // is appended because mIsFirstLoad is false.
                mCollectionPages=1+mCollectionPages;
                getPresenter().getContent(mCollectionPages,false);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    protected void initData() {
        // The second argument is true only for this first request; refresh, load-more and the
        // resume reload all pass false.
        getPresenter().getContent(mCollectionPages,true);    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is reloaded until the adapter exists, which means at least one non-null result
        // has been shown. Only page 1 is requested again, and mIsFirstLoad is set so it replaces the list.
        if(mAdapter_homeWorkRecycler!=null){
            boolean isSubmit = SPTool.getBoolean("isSubWork", false);
            if(isSubmit){
                mIsFirstLoad = true;
                mCollectionPages=1;
                getPresenter().getContent(mCollectionPages,false);
            }
        }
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
        //TAG表示启动源
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(HistoryHomeWorkListFragment.class);

    }

    @Override
    public void setContent(List<HistoryHomeWork> historyWorkResult) {
        // The total is refreshed on every result, even a null one, and the counter is hidden until
        // the next scroll.
        mTotalCount = DataCaChe.getTotalCnt();
        mTv_totalCount.setVisibility(View.GONE);

        // Created lazily so that the first result has a list to fill.
        if (mList_historyHomeWork == null) {
            mList_historyHomeWork = new ArrayList<>();
        }

        // A null result leaves the list, adapter and visibility unchanged.
        if (historyWorkResult != null) {
            if (mIsFirstLoad) {
//                不是从提交完后浏览来的时候，清空后重新填充集合；否则直接替换集合
                if (!SPTool.getBoolean("isSubWork", false)&&mList_historyHomeWork!=null){
                    mList_historyHomeWork.clear();
                    mList_historyHomeWork.addAll(historyWorkResult);
                }else {
                    // After a submission the list is replaced by the result object itself instead
                    // of being copied into the old one; setAdapter then hands that list to the
                    // adapter.
                    mList_historyHomeWork=historyWorkResult;
                }
            } else {
                // Load-more appends the new page after the rows already shown.
                mList_historyHomeWork.addAll(historyWorkResult);
            }

            setAdapter(mList_historyHomeWork);
            // Switches between the empty layout and the refreshable list, so an empty first page
            // shows only the empty layout.
            if (mList_historyHomeWork.isEmpty()) {
                mLayout_dataEmpty.setVisibility(View.VISIBLE);
                mXRefreshView.setVisibility(View.GONE);
            } else {
                mLayout_dataEmpty.setVisibility(View.GONE);
                mXRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void stopRefresh() {
        // Depends on mIsFirstLoad still holding the value set by the request that just finished.
        if (mIsFirstLoad) {   //下拉刷新停止
            mXRefreshView.stopRefresh();
        } else {               //上啦加载停止
            mXRefreshView.stopLoadMore();
        }
    }

    @Override
    public void deleteItemSuccess(int position) {
        ToastUtil.showShort(getActivity(), "删除成功！");
        // The row leaves the list first (the adapter holds this list), so that the last one
        // deleted shows the empty view.
        mAdapter_homeWorkRecycler.removeData(position);
        // Only the empty layout is toggled here; the refresh view's visibility is left as it was.
        if (mList_historyHomeWork.isEmpty()) {
            mLayout_dataEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayout_dataEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteItemFailed() {
        ToastUtil.showShort(getActivity(), "删除失败");
    }

    /**
     * 为历史作业列表设置Adapter
     */
    private void setAdapter(List<HistoryHomeWork> historyHomeWorkList) {

        if (mAdapter_homeWorkRecycler == null) {

            mAdapter_homeWorkRecycler = new BaseRecyclerAdapter<HistoryHomeWork>(historyHomeWorkList,
                    R.layout.item_history_home_work, HistoryHomeWorkHolder.class, new OnRecyclerViewItemClickListener<HistoryHomeWork>() {
                @Override
                public void onItemClick(View mView, HistoryHomeWork historyHomeWork, int position) {
                    switch (mView.getId()) {
                        case R.id.tv_delete:

                            // Clicks on the delete view go to the presenter, and the position is
                            // checked against the list size first; any other click opens the
                            // homework through toSubFragment.
                            mAdapter_homeWorkRecycler.notifyDataSetChanged();
                            // 删除HistoryHomeWork
                            if (position < mList_historyHomeWork.size()) {
                                (getPresenter()).deleteItem(mList_historyHomeWork, position);
                            }
                            break;
                        default:
                            toSubFragment(historyHomeWork);
                            break;
                    }
                }
            });
            mRecyclerView_homeWork.setAdapter(mAdapter_homeWorkRecycler);
        } else {
            mAdapter_homeWorkRecycler.setmDatas(historyHomeWorkList);
        }
    }

    /**
     * 去做作业/提交作业
     */
    public void toSubFragment(HistoryHomeWork historyHomeWork){
        // Every tap marks the cache as doing a homework and stores the work and class ids before
        // the status picks a screen; statuses outside the cases below change only these cached
        // values.
        if(historyHomeWork==null)return;
        DataCaChe.setIsDoes(true);
        DataCaChe.setWorkId(historyHomeWork.getWorkId());
        DataCaChe.setClassId(historyHomeWork.getClassId());
        switch (historyHomeWork.getStatus()){
            // Statuses 1, 4 and 5 open either the offline screen, the submit page or the question
            // page.
            case 1:
            case 4:
            case 5:
                // 线下作业
                if (StringUtil.isNotEmpty(historyHomeWork.getOfflineWork()) &&
                        Integer.valueOf(historyHomeWork.getOfflineWork()) > 0) {
                    DataCaChe.setShareTitle(historyHomeWork.getWorkName());
                    startActivity(AppIntent.getOfflineActivity(getActivity()));
                    return;
                }

                List<WorkPackageBean> workPackageBeen = WorkDAO.qryWorkPackages(
                        historyHomeWork.getClassId(), historyHomeWork.getWorkId(), 0);

                // A positive count stored under the work id as key, together with non-null
                // packages from WorkDAO, opens the submit page with those packages cached;
                // otherwise the homework starts from the question page.
                if (SPTool.getInt("" + historyHomeWork.getWorkId(), 0) > 0 && workPackageBeen != null) {
                    //将未交卷的已完成作业的题目list存入缓存中
                    DataCaChe.setmPages(workPackageBeen);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(),SubMitFragment.class);
                } else {
                    //去做题目
                    DataCaChe.setIsWork(true);
                    // Clears the share title and submit data so the question page does not reuse
                    // values left by an earlier homework.
                    DataCaChe.setShareTitle(null);
                    DataCaChe.setSubMit(null);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(),DoHomeworkFragment.class);
                }
                break;
            // Statuses 2 and 3 open the offline topic or volume parsing screen for offline work,
            // otherwise the answer sheet.
            case 2:
            case 3:
                // 线下作业
                if (StringUtil.isNotEmpty(historyHomeWork.getOfflineWork()) &&
                        Integer.valueOf(historyHomeWork.getOfflineWork()) > 0) {
                    // Offline work with status 2 opens the topic screen; status 3 opens volume
                    // parsing with the status passed as the object extra.
                    if (historyHomeWork.getStatus() == 2) {
                        startActivity(AppIntent.getOfflineTopicActivity(getActivity()));
                    } else {
                        Intent intent = AppIntent.getVolumeParsingActivity(getActivity());
                        intent.putExtra("object", historyHomeWork.getStatus());
                        startActivity(intent);
                    }
                    return;
                }
                DataCaChe.setIsWork(true);
                DataCaChe.setClassId(Integer.valueOf(historyHomeWork.getClassId()));
                DataCaChe.setEndTime(historyHomeWork.getEndTime());
                // Maps the homework status to the stored one: status 2 saves 1 and status 3 saves
                // 2.
                SPTool.saveInt("status", historyHomeWork.getStatus() == 2 ? 1 : 2);
                Intent intent = AppIntent.getSheetActivity(UIUtils.getmContext());
                // Passes this fragment's launch tag on to the sheet activity.
                intent.putExtra("tag",TAG);
                startActivity(intent);
                break;
            // Status 6 goes straight to the question page without checking for offline work or
            // saved packages.
            case 6:
                DataCaChe.setIsWork(true);
                DataCaChe.setSubMit(null);
                DataCaChe.setShareTitle(null);
                FragmentFactory.startFragment(MainActivity.getMainActivity(),DoHomeworkFragment.class);
                break;
        }
    }


    @Override
    public UserHistoryHomeWorkPresenter createPresenter() {
        return new UserHistoryHomeWorkPresenter(getContext());
    }

    @Override
    public void clear() {
        // Each reference is checked for null before it is released, so calling clear again does no
        // harm.
        if(mRecyclerView_homeWork!=null){
            // Listeners are removed and the adapter detached before the fields are nulled, so no
            // callback reaches a half-cleared fragment.
            mRecyclerView_homeWork.clearOnScrollListeners();
            mRecyclerView_homeWork.removeAllViews();
            mRecyclerView_homeWork.setAdapter(null);
            mRecyclerView_homeWork=null;
        }
        if(mAdapter_homeWorkRecycler!=null){
            mAdapter_homeWorkRecycler.clear();
            mAdapter_homeWorkRecycler=null;
        }
        mLinearLayoutManager=null;
        if(mXRefreshView!=null){
            mXRefreshView.setXRefreshViewListener(null);
            mXRefreshView=null;
        }
        if(mList_historyHomeWork!=null){
            // Each item is cleared before the list itself is emptied and dropped.
            for(int i=0;i<mList_historyHomeWork.size();i++){
                HistoryHomeWork historyHomeWork = mList_historyHomeWork.get(i);
                if(historyHomeWork!=null){
                    historyHomeWork.clear();
                }
            }
            mList_historyHomeWork.clear();
            mList_historyHomeWork=null;
        }
        // The base class is cleared last, after this fragment's own views and data.
        super.clear();
    }
}
