/*
 * Shows a paged list of questions matching a search, with pull-to-refresh and pull-up loading.
 * initData reads the search text, type and level lists and first tag type from the arguments and
 * asks the presenter for page 1. onRefresh asks again with mDataShowPage reset to 1, and
 * onLoadMore asks with it advanced. setContent either builds a new adapter for page 1 or appends
 * to the current one. isFirstLoadData records which gesture started the request so stopRefresh can
 * end the matching spinner, and isLoadingMore, cleared when a page comes back short, gates further
 * loads.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubByConBean;
import garrirex.etcom.com.garrirex.common.adapter.SearchQuestionListAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserQuestionListPresenter;
import garrirex.etcom.com.garrirex.view.IUserQuestionListView;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionListFragment extends BaseFragment<IUserQuestionListView, UserQuestionListPresenter> implements OnCodeBack,
        View.OnClickListener ,IUserQuestionListView, XRefreshView.XRefreshViewListener {
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private SearchQuestionListAdapter mAdapter_questions;
    private XRefreshView mXRefreshView;
    private PercentLinearLayout ll_none_content;
    /**
     * Page sent with each request; starts at 1, is reset to 1 by onRefresh and is incremented by
     * onLoadMore before its request, so it names the page just requested.
     */
    private int mDataShowPage = 1;//页码
    /**
     * True after the initial load or onRefresh and false after onLoadMore; stopRefresh uses it to
     * choose between stopRefresh and stopLoadMore.
     */
    private boolean isFirstLoadData = true;//判断是否是第一次加载数据，默认是第一次
    private int mFirstTagType;//试题类型
    private String mStr_searchContent;
    //点击传递的参数列表
    private List<String> mList_questionType = new ArrayList<>();
    private List<String> mList_questionLevel = new ArrayList<>();
    //实现文字滚动展示
    private int mTotalCount;//总的记录数
    private  int mLastVisiblePosition;//最后一个可见项 的position
    private TextView mTv_totalCount;

    @Override
    protected void initTitle() {
        // Hides the main radio group, registers this class as the current tag and routes the
        // activity's back handling to onCodeBack.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText("题目列表");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.activity_question_list);
        mTv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        // The counter stays hidden until the list is actually scrolled.
        mTv_totalCount.setVisibility(View.GONE);
        TAG = getMainActivity().getTAG();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.lv_question_list);
        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshLayout);
        // Pull-up loading is enabled up front; whether it fetches anything is decided in
        // onLoadMore by isLoadingMore.
        mXRefreshView.setPullLoadEnable(true);
        ll_none_content = (PercentLinearLayout)rootView.findViewById(R.id.ll_none_content);
    }

    @Override
    protected void initListener() {
        mXRefreshView.setXRefreshViewListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch(newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Hiding the counter when scrolling stops means it is only visible while
                        // the list moves.
                        mTv_totalCount.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with last visible position 9 and mTotalCount 42 the counter reads
                // 10/42条记录; the +1 turns the zero-based position into a count.
                mLastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                mTv_totalCount.setText((mLastVisiblePosition+1)+"/"+mTotalCount+"条记录");
                mTv_totalCount.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // Without arguments no request is made and the list stays empty.
        if (getArguments() != null) {
            mStr_searchContent = getArguments().getString("search_content");
            mList_questionType = getArguments().getStringArrayList("question_type");
            mList_questionLevel = getArguments().getStringArrayList("question_level");
            mFirstTagType = getArguments().getInt("first_tag_type");
            // The first request asks for page 1, since mDataShowPage starts at 1.
            getPresenter().getContent(mStr_searchContent,mList_questionType,mList_questionLevel,mFirstTagType,mDataShowPage,true);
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
        // Returns to the fragment whose tag was read from the main activity in initView, then
        // removes this fragment from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(SearchQuestionListFragment.class);
    }

    @Override
    public void setContent(List<SubByConBean> subByConBeanList) {
        // Any new result hides the counter, since the shown position may no longer match the list.
        mTv_totalCount.setVisibility(View.GONE);
        if(mDataShowPage==1){
            // The empty-state layout is decided only by the first page; an empty later page leaves
            // both it and the list as they are.
            ll_none_content.setVisibility(subByConBeanList==null||subByConBeanList.size()<=0?View.VISIBLE:View.GONE);
        }
        if (subByConBeanList!=null&&subByConBeanList.size() >= 1) {
            mTotalCount = DataCaChe.getTotalCnt();
            // A page with fewer than 10 items is taken as the last: after a page of 10 loading
            // stays enabled, after a page of 4 the next pull-up shows the no-more toast instead of
            // requesting.
            if(subByConBeanList.size()<10){
                isLoadingMore = false;
            }
            // Page 1 replaces the adapter so a refresh drops old results; later pages append,
            // unless no adapter exists yet, in which case one is built from this page.
            if(mDataShowPage==1||mAdapter_questions==null){
                mAdapter_questions = new SearchQuestionListAdapter(MainActivity.getMainActivity(),subByConBeanList);
                mRecyclerView.setAdapter(mAdapter_questions);
            }else {
                mAdapter_questions.addAll(subByConBeanList);
            }
        } else if (mDataShowPage==1&&mAdapter_questions!=null) {
            mRecyclerView.setAdapter(null);
            mAdapter_questions = null;
        }
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        // Ends whichever indicator matches the gesture that started the last request.
        if (isFirstLoadData) {
            mXRefreshView.stopRefresh();
        } else {
            mXRefreshView.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // Paging is reset and loading re-enabled so a list that had reached its end can be paged
        // again after a refresh.
        mDataShowPage = 1;
        isFirstLoadData = true;
        isLoadingMore = true;
        getPresenter().getContent(mStr_searchContent,mList_questionType,mList_questionLevel,mFirstTagType,mDataShowPage,true);

    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // When the last page was short the page number is not advanced, and the load-more
        // indicator is stopped here since no request follows.
        if(isLoadingMore) {
            mDataShowPage++;
            // Set false so stopRefresh later ends the load-more indicator rather than the refresh
            // header.
            isFirstLoadData = false;
            getPresenter().getContent(mStr_searchContent, mList_questionType, mList_questionLevel, mFirstTagType, mDataShowPage, true);
        }else {
            ToastUtil.showShort(UIUtils.getmContext(),"暂无更多内容");
            mXRefreshView.stopLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public UserQuestionListPresenter createPresenter() {
        return new UserQuestionListPresenter(getContext());
    }

    @Override
    public void clear() {
        // The adapter and scroll listeners are detached before the view reference is dropped, and
        // the refresh listener is removed so refresh and load gestures no longer call into this
        // fragment.
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView = null;
        }
        if (mXRefreshView != null) {
            mXRefreshView.setXRefreshViewListener(null);
        }
        if (titleManageUtil != null) {
            titleManageUtil = null;
        }
        if(mAdapter_questions != null){
            // The adapter is cleared only after it has been detached from the list.
            mAdapter_questions.clear();
        }
        mAdapter_questions = null;
        super.clear();
    }
}
