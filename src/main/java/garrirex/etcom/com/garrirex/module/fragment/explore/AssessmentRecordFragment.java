/*
 * Shows the user's assessment records in a pull-to-refresh list, loaded from the presenter one
 * page at a time. initData asks for page 1. Pulling down resets the page to 1 and pulling up
 * advances it, and each calls articleRecord, whose result comes back through initUI. The shared
 * page field tells initUI whether to replace or append the adapter's data. The isLoadingMore flag
 * set by each gesture tells stopRefresh which indicator to end.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticleRecordBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.holder.AssessmentHolder;
import garrirex.etcom.com.garrirex.presenter.UserAssessmentRecordPresenter;
import garrirex.etcom.com.garrirex.view.IUserAssessmentRecordView;

import java.util.List;

public class AssessmentRecordFragment extends BaseFragment<IUserAssessmentRecordView, UserAssessmentRecordPresenter> implements IUserAssessmentRecordView, View.OnClickListener, OnCodeBack, XRefreshView.XRefreshViewListener {
    private BaseRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View notLayout;
    private XRefreshView mRefreshView;
    /**
     * This is the 1-based number of the most recent request. initUI reads it after the response,
     * so it has to be set before articleRecord is called.
     */
    private int page = 1;

    @Override
    public UserAssessmentRecordPresenter createPresenter() {
        return new UserAssessmentRecordPresenter(getContext());
    }
    @Override
    protected void initTitle() {
        // Hides the activity's radio group and registers this class through setTAG.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass());
        TitleManageUtil.getInstance(getMainActivity(), View.VISIBLE)
                .setMainTitleText("测评记录")
                .setLeftImage(R.mipmap.back)
                .isShowLeftImage(View.VISIBLE)
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.assessment_record_layout);
        notLayout = rootView.findViewById(R.id.not_layout);
        // TAG is copied from the activity, and onCodeBack later restarts the fragment it names.
        TAG = getMainActivity().getTAG();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        // Enables both gestures; onRefresh(boolean) and onLoadMore do the actual work.
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPullRefreshEnable(true);

    }

    @Override
    protected void initListener() {
        // Makes this fragment the activity's back handler, so the activity's back path reaches
        // onCodeBack.
        getMainActivity().setCodeBack(this);
        mRefreshView.setXRefreshViewListener(this);
    }

    @Override
    protected void initData() {
        getPresenter().articleRecord(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:// 点击返回事件
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(this.getClass());
    }

    /**
     * The no-argument overload is left empty; the boolean overload does the reload.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Setting true marks a pull-down, so stopRefresh ends the refresh header rather than the
        // load-more footer.
        isLoadingMore = true;
        page = 1;
        getPresenter().articleRecord(page);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Setting false marks a load-more; for example, page 2 becomes 3 and initUI appends the
        // third page's records.
        isLoadingMore = false;
        page++;
        getPresenter().articleRecord(page);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void initUI(List<ArticleRecordBean> articleRecords) {
        // Ends the running indicator first, on empty results as well as full ones.
        stopRefresh();
        if (articleRecords != null && articleRecords.size() > 0) {
            // The first non-empty result creates the adapter; later results go through that same
            // adapter.
            if (mAdapter == null) {
                mAdapter = new BaseRecyclerAdapter<ArticleRecordBean>(articleRecords, R.layout.assessment_item, AssessmentHolder.class, null);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                // Page 1 replaces the data and any other page appends to it. For example, after
                // pages 1 and 2 have loaded, a pull-down sets page to 1 and the new list replaces
                // both.
                if (page == 1) {
                    mAdapter.setmDatas(articleRecords);
                } else {
                    mAdapter.addAll(articleRecords);
                }
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            notLayout.setVisibility(View.GONE);
        } else {
            // An empty page 1 shows the empty-state layout. An empty later page leaves the list
            // already shown untouched.
            if (page == 1 ){
                mRecyclerView.setVisibility(View.GONE);
                notLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * The flag is the only input, so each gesture handler must set it before its request.
     */
    public void stopRefresh(){
        if (isLoadingMore) {
            mRefreshView.stopRefresh();
        } else {
            mRefreshView.stopLoadMore();
        }
    }
}
