/*
 * Shows the questions of one exam record as a list and, when one is tapped, fetches its full data
 * and opens the analysis screen for it. initData reads the record id from the arguments and asks
 * for page 1 of that record's questions, and setAdapter fills the list. onItemClick builds a
 * request from the tapped item's type: one subId for most types, or a list of child questions for
 * type 5. A non-null answer is stored in DataCaChe before toSearchQuestionAnalyzeFragment starts
 * the next fragment. The back image and onCodeBack both return to the fragment named by TAG and
 * remove this one.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SearchDataBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.SimulateRecordQuestionListHolder;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相关试卷题列表
 */
public class SimulateRecordQuestionListFragment extends BaseFragment implements View.OnClickListener, OnCodeBack, OnRecyclerViewItemClickListener<SearchDataBean>, IUserBaseView {

    /**
     * Record id from the "idTstFileNo" argument. It stays 0 when there are no arguments. It is
     * sent as idTstFileNo for the list and as workId for each question request.
     */
    private int id;

    private RecyclerView rv_records;  //题目列表

    private BaseRecyclerAdapter adapter;

    /**
     * The item tapped last. toSearchQuestionAnalyzeFragment reads its subId only when a response
     * arrives, so at that moment it holds whichever item was tapped most recently.
     */
    private SearchDataBean mQuestionData;

    @Override
    protected void initTitle() {
        // Hides the activity's radio group and registers this fragment through setCodeBack, so the
        // activity's back handling calls onCodeBack here.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setMainTitleText("题目列表");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // TAG is taken from the activity and is the fragment that onCodeBack goes back to.
        TAG = getMainActivity().getTAG();

        rootView = UIUtils.inflate(R.layout.exam_record_problem_fragment);

        rv_records = (RecyclerView) rootView.findViewById(R.id.rv_records);

        rv_records.setLayoutManager(new LinearLayoutManager(getMainActivity()));

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // With no arguments id stays 0, and the request below is still sent with that value.
        if (getArguments() != null) {
            id = getArguments().getInt("idTstFileNo");
        }
        requestData();
    }

    //获取考试记录中题目数据
    private void requestData() {

        // Only page 1 is ever requested; this fragment has no paging.
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("idTstFileNo", id);
        map.put("page", 1);

        HttpMethods.getInstance().getExamRecordProblems(new ProgressSubscriber<List<SearchDataBean>>(new SubscriberOnNextListener<List<SearchDataBean>>() {
            @Override
            public void onNext(List<SearchDataBean> searchDataBeen) {
                // A null list leaves the list as it was, and the empty onError means a failed
                // request changes nothing on screen.
                if (searchDataBeen != null) {
                    setAdapter(searchDataBeen);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, getContext()), map);

    }

    //设置列表数据
    private void setAdapter(List<SearchDataBean> examRecordProblemBeanList) {
        // The first result creates the adapter with this fragment as item click listener, and
        // later results only replace its data.
        if (adapter == null) {
            rv_records.setAdapter(adapter = new BaseRecyclerAdapter(examRecordProblemBeanList, R.layout.item_question_search, SimulateRecordQuestionListHolder.class, this));
        } else {
            adapter.setmDatas(examRecordProblemBeanList);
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
        // Goes back to the fragment named by TAG first, then drops this class from
        // FragmentFactory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(SimulateRecordQuestionListFragment.class);
    }

    //点击列表进入题目详情
    @Override
    public void onItemClick(View mView, SearchDataBean data, int position) {

        mQuestionData = data;
        // Stored in a final local so both anonymous listeners can pass it on after the response.
        final int searchDataBeanType = mQuestionData.getType();

        /**
         * 根据列表item 类型组织请求参数，请求题目数据后进入详情页面
         */
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        paramMap.put("userId", SPTool.getInt("idUserNo", 0));
        // The record id is sent as workId here, not as idTstFileNo.
        paramMap.put("workId", id);

        // Used only for types 1, 2, 3, 4, 6 and 7; type 5 builds its own listener that does the
        // same steps.
        SubscriberOnNextListener<SelectBean> onNextListener = new SubscriberOnNextListener<SelectBean>() {
            @Override
            public void onNext(SelectBean selectBean) {

                if (selectBean != null) {
                    DataCaChe.setQuestionData(selectBean);
                    toSearchQuestionAnalyzeFragment(searchDataBeanType);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };


        // Any type not listed, such as 0 or 8, sends no request, so tapping that item does
        // nothing.
        switch (searchDataBeanType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                paramMap.put("subId", mQuestionData.getSubId());
                HttpMethods.getInstance().qrySubmitSub(new ProgressSubscriber<SelectBean>(onNextListener, getMainActivity()), paramMap);
                break;


            // Example: a parent with two children sends subIds as two maps, each holding subId, i
            // and type, plus attachId set to the parent's subId. No plain subId key is sent.
            case 5:  //包含子题，逐个提交子题信息

                final List<Map<String, String>> subIdMapList = new ArrayList<Map<String, String>>();
                List<SearchDataBean.SearchChildBean> childList = mQuestionData.getSubjects();

                // Expects getSubjects to return a list. An empty list sends an empty subIds list.
                for (int i = 0; i < childList.size(); i++) {
                    SearchDataBean.SearchChildBean childBean = childList.get(i);
                    Map childMap = new HashMap();
                    childMap.put("subId", childBean.getSubId());
                    childMap.put("i", childBean.getI());
                    childMap.put("type", childBean.getType());
                    subIdMapList.add(childMap);
                }

                paramMap.put("subIds", subIdMapList);
                paramMap.put("attachId", mQuestionData.getSubId());
                HttpMethods.getInstance().qrySubmitSub(new ProgressSubscriber<>(new SubscriberOnNextListener<SelectBean>() {
                    @Override
                    public void onNext(SelectBean selectBean) {

                        if (selectBean != null) {
                            DataCaChe.setQuestionData(selectBean);
                            toSearchQuestionAnalyzeFragment(searchDataBeanType);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, getMainActivity()), paramMap);
                break;
        }
    }

    /**
     * Arguments for the analysis fragment: the item type, the parent item's subId, and "object"
     * set to "1". The instance comes from FragmentFactory and is started through the static
     * MainActivity accessor.
     */
    private void toSearchQuestionAnalyzeFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("subId", mQuestionData.getSubId());
        bundle.putString("object", "1");
        SearchQuetionAnalyzeFragment searchQuetionAnalyzeFragment = (SearchQuetionAnalyzeFragment) FragmentFactory.getFragment(SearchQuetionAnalyzeFragment.class);
        searchQuetionAnalyzeFragment.setArguments(bundle);

        FragmentFactory.startFragment(MainActivity.getMainActivity(), searchQuetionAnalyzeFragment);
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter<>(getContext());
    }

    @Override
    public void clear() {

        // The adapter is detached before the view reference is dropped. Then the adapter and the
        // tapped item are cleared, and super.clear runs last.
        if (rv_records != null) {
            rv_records.setAdapter(null);
            rv_records.removeAllViews();
            rv_records = null;
        }

        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        if (mQuestionData != null) {
            mQuestionData.clear();
            mQuestionData = null;
        }

        super.clear();
    }
}
