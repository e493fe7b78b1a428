/*
 * Implements a learning-history screen. Each time the fragment resumes, it asks the presenter for
 * history again. Results arrive through the view callbacks: initAdapter builds a list with a
 * scroll position counter, and isShowNotView shows an empty-state layout. Tapping an entry writes
 * its title and book id into DataCaChe and opens PassedGatesFragment. The title-bar back arrow and
 * the activity's back press both return to the TAG fragment and remove this one. clear() releases
 * the list, the adapter and the data before the base cleanup runs.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.StudyHistoryBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.StudyingHistoryHolder;
import garrirex.etcom.com.garrirex.presenter.UserStudyingHistoryPresenter;
import garrirex.etcom.com.garrirex.view.IUserStudyingHistoryView;

import java.util.List;

public class StudyingHistoryFragment extends BaseFragment<IUserStudyingHistoryView, UserStudyingHistoryPresenter> implements OnCodeBack, View.OnClickListener, IUserStudyingHistoryView {

    /**
     * Replaced by a new adapter on every initAdapter call.
     */
    private BaseRecyclerAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private TextView mTv_totalCount;

    private int mLastVisiblePosition;

    /**
     * Empty-state layout, shown by isShowNotView and hidden by initAdapter when entries exist.
     */
    private View mLayout_noContent;

    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void initTitle() {

        MainActivity.getMainActivity().setTAG(this.getClass());
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText("学习历史");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_study_history);
        TAG = getMainActivity().getTAG();
        mLayout_noContent = rootView.findViewById(R.id.not_layout);
        mTv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        // The counter stays hidden until the user scrolls.
        mTv_totalCount.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void initListener() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Hides the counter once scrolling stops.
                        mTv_totalCount.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 30 entries and the last visible index at 4, the counter reads
                // "5/30条记录".
                mLastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                mTv_totalCount.setVisibility(View.VISIBLE);
                mTv_totalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");

            }
        });

        // Routes the activity's back presses to onCodeBack.
        getMainActivity().setCodeBack(this);

    }

    /**
     * Nothing loads here, because the history is requested in onResume instead, so it is fetched
     * again whenever the screen returns to the foreground.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().getHistory();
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
        // Shows the fragment identified by TAG and then removes this class from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(this.getClass());
    }

    @Override
    public UserStudyingHistoryPresenter createPresenter() {
        return new UserStudyingHistoryPresenter(getContext());
    }

    @Override
    public void setHistoryAdapter(BaseRecyclerAdapter mAdapter) {
        // Swaps the whole adapter instead of updating the data of the current one.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void isShowNotView() {
        // Only shows the empty layout and leaves the list's visibility unchanged.
        mLayout_noContent.setVisibility(View.VISIBLE);
    }

    private int mTotalCount;

    private List<StudyHistoryBean> mdatas; //历史记录


    @Override
    public void initAdapter(List<StudyHistoryBean> mData) {
        // The reference is kept so that clear() can empty it later.
        this.mdatas = mData;
        mTotalCount = mData.size();
        // With zero entries the empty layout keeps whatever visibility it already had.
        if (mTotalCount > 0)
            mLayout_noContent.setVisibility(View.GONE);
        mAdapter = new BaseRecyclerAdapter<StudyHistoryBean>(mData, R.layout.studying_item, StudyingHistoryHolder.class, new OnRecyclerViewItemClickListener<StudyHistoryBean>() {
            @Override
            public void onItemClick(View mView, StudyHistoryBean data, int position) {

                // Writes the same DataCaChe values as the search screen, with isSub set to false,
                // before opening PassedGatesFragment.
                DataCaChe.setShareTitle(data.getTitle());
                DataCaChe.setBoolId(data.getBkId());
                DataCaChe.setIsSub(false);

                FragmentFactory.startFragment(MainActivity.getMainActivity(), PassedGatesFragment.class);
            }
        });
        setHistoryAdapter(mAdapter);
    }

    @Override
    public void clear() {
        // The null check makes a repeated clear() skip the list teardown. After this block
        // mRecyclerView is null.
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mAdapter != null)
            mAdapter.clear();
        mAdapter = null;
        // mdatas is the list object passed to initAdapter, so this empties the caller's list as
        // well.
        if (mdatas != null)
            mdatas.clear();
        mdatas = null;

        // Base cleanup runs last, after this fragment's own references are released.
        super.clear();
    }
}
