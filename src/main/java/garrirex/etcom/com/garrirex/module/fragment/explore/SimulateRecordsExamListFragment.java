/*
 * Shows the user's exam records with pull-to-refresh and load-more paging. pageSize holds the
 * current page number. Pull-down sets it to 1, load-more raises it, and requestData sends it.
 * setAdapter then uses it to choose between replacing and appending, and between stopping refresh
 * and stopping load-more. A page with fewer than 10 records turns load-more off. Tapping a record
 * opens SimulateRecordQuestionListFragment with the record's tstId.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ExamRecordBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.holder.SimulateRecordExamListHolder;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试记录列表
 */
public class SimulateRecordsExamListFragment extends BaseFragment implements OnCodeBack, View.OnClickListener, OnRecyclerViewItemClickListener<ExamRecordBean>, IUserBaseView {

    private RecyclerView mRecycler_examList;

    private BaseRecyclerAdapter<ExamRecordBean> mAdapter_examList;
    private XRefreshView mXRefreshView;

    /**
     * Page number, not a size. It starts at 1, goes back to 1 on pull-down, and goes up by one on
     * each load-more.
     */
    private int pageSize = 1;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setMainTitleText("考试记录");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();

        rootView = UIUtils.inflate(R.layout.exam_record_fragment);

        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        // Load-more starts enabled. setAdapter switches it on or off after each response.
        mXRefreshView.setPullLoadEnable(true);

        mRecycler_examList = (RecyclerView) rootView.findViewById(R.id.rv_records);
        mRecycler_examList.setLayoutManager(new LinearLayoutManager(getMainActivity()));
    }

    @Override
    protected void initListener() {

        mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // Only a pull-down refresh acts. It resets paging so the response replaces the
                // list, and passes false so no loading dialog is shown.
                if (isPullDown) {
                    isLoadingMore = false;
                    pageSize = 1;
                    requestData(false);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isLoadingMore = true;
                // The page is raised before the request, so the request asks for the next page.
                // onError lowers it again, so a failed request does not skip a page.
                pageSize++;
                requestData(false);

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
        // The first load passes true to show the loading dialog. Refresh and load-more pass false.
        requestData(true);
    }

    //获取列表数据
    private void requestData(boolean isShowLoad) {

        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("page", pageSize);

        HttpMethods.getInstance().getExamRecords(new ProgressSubscriber<List<ExamRecordBean>>(new SubscriberOnNextListener<List<ExamRecordBean>>() {
            @Override
            public void onNext(List<ExamRecordBean> examRecordBeen) {
                if (examRecordBeen != null) {
                    setAdapter(examRecordBeen);

                }
            }

            @Override
            public void onError(Throwable e) {
                // pageSize above 1 means a load-more failed. Example: page 3 fails, pageSize drops
                // to 2, and the next load-more asks for 3 again. On page 1 only the refresh
                // indicator is stopped.
                if (pageSize > 1) {
                    pageSize--;
                    mXRefreshView.stopLoadMore();
                } else {
                    mXRefreshView.stopRefresh();
                }
            }
        }, getContext(), isShowLoad), map);
    }

    //list 适配器
    private void setAdapter(List<ExamRecordBean> examRecordBeanList) {

        // A page with fewer than 10 records is taken as the last one. Example: 7 records turn
        // load-more off; exactly 10 keep it on.
        if (examRecordBeanList.size() < 10) {
            mXRefreshView.setPullLoadEnable(false);
        } else {
            mXRefreshView.setPullLoadEnable(true);
        }

        // The first response only creates the adapter. Later, pageSize above 1 appends the
        // records, e.g. page 2 after page 1. Page 1 replaces the whole list.
        if (mAdapter_examList == null) {
            mAdapter_examList = new BaseRecyclerAdapter<ExamRecordBean>(examRecordBeanList, R.layout.item_exam_record, SimulateRecordExamListHolder.class, this);
            mRecycler_examList.setAdapter(mAdapter_examList);
        } else {
            if (pageSize > 1) {
                mXRefreshView.stopLoadMore();
                mAdapter_examList.addAll(examRecordBeanList);
            } else {
                mXRefreshView.stopRefresh();
                mAdapter_examList.setmDatas(examRecordBeanList);
            }
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(SimulateRecordsExamListFragment.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }

    //列表item点击事件 , 进入到试卷中的题目列表
    @Override
    public void onItemClick(View mView, ExamRecordBean recordBean, int position) {

        Bundle bundle = new Bundle();
        // The key "idTstFileNo" is the one SimulateRecordQuestionListFragment.initData reads.
        bundle.putInt("idTstFileNo", recordBean.getTstId());
        BaseFragment fragment = FragmentFactory.getFragment(SimulateRecordQuestionListFragment.class);
        fragment.setArguments(bundle);
        FragmentFactory.startFragment(getMainActivity(), fragment);
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter<>(getContext());
    }

    @Override
    public void clear() {
        // Rows and adapter are detached from the list, the adapter is cleared, and the refresh
        // listener is removed before super.clear.
        if (mRecycler_examList != null) {
            mRecycler_examList.removeAllViews();
            mRecycler_examList.setAdapter(null);
            mRecycler_examList = null;
        }

        if (mAdapter_examList != null) {
            mAdapter_examList.clear();
            mAdapter_examList = null;
        }

        if (mXRefreshView != null) {
            mXRefreshView.setXRefreshViewListener(null);
            mXRefreshView = null;
        }
        super.clear();
    }
}
