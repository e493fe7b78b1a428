/*
 * Shows the result of a submitted simulate exam, taken from DataCaChe: question count, correct
 * rate, credit, score, and a list built from the result's pkgs. initData reads the cached result
 * on first show. onResume reads it again and redraws only when the cache returns a different
 * object. The analysis button passes the pkgs to DataCaChe and starts QuestionAnalyzeActivity with
 * examId. Back and "complete" both go to ExploreMainFragment.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SimulateExamSubmitResult;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.explore.ProblemsAnalyze.QuestionAnalyzeActivity;
import garrirex.etcom.com.garrirex.module.holder.SheetSubHolder;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

public class SimulateSubmitFinishFragment extends BaseFragment implements View.OnClickListener, OnRecyclerViewItemClickListener, OnCodeBack, IUserBaseView {


    private TextView tv_analyzeProblems;//解析题目
    private TextView tv_complete; //完成

    private TextView questionNum;//题目数量
    private TextView correctRate;//正确率
    private TextView integrationNum;//积分数量
    private TextView tv_score;//得分

    private RecyclerView mSheetRecycler;
    private BaseRecyclerAdapter adapter;

    private SimulateExamSubmitResult mSimulateExamSubmitResult;

    /**
     * Taken from the arguments under Constants.EXAM_WORKID and 0 when there are none. It is only
     * passed on to QuestionAnalyzeActivity.
     */
    private int examId;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getActivity(), 0);
        titleManageUtil.setMainTitleText(R.string.personalSheet);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);

    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();

        rootView = UIUtils.inflate(R.layout.personalsheet_fragment);

        questionNum = (TextView) rootView.findViewById(R.id.questionNum);
        correctRate = (TextView) rootView.findViewById(R.id.correctRate);
        integrationNum = (TextView) rootView.findViewById(R.id.integrationNum);
        tv_analyzeProblems = (TextView) rootView.findViewById(R.id.tv_analyzeProblems);
        tv_complete = (TextView) rootView.findViewById(R.id.tv_complete);
        tv_score = (TextView) rootView.findViewById(R.id.tv_score);

        mSheetRecycler = (RecyclerView) rootView.findViewById(R.id.all_recycle);
        mSheetRecycler.setLayoutManager(new LinearLayoutManager(mSheetRecycler.getContext()));

        if (getArguments() != null) {
            examId = getArguments().getInt(Constants.EXAM_WORKID);
        }
    }

    @Override
    protected void initListener() {
        tv_analyzeProblems.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mSimulateExamSubmitResult = DataCaChe.getSimulateExamSubmitResult();
        // A null result leaves the views with their layout text.
        if (mSimulateExamSubmitResult != null) {
            setData();
        }
    }

    private void setData() {
        // The empty-string concatenation turns the count into text. Example: rate 85 shows "85%"
        // and credit 5 shows "+5".
        questionNum.setText("" + mSimulateExamSubmitResult.getSubCount());
        correctRate.setText(mSimulateExamSubmitResult.getRrate() + "%");
        integrationNum.setText("+" + mSimulateExamSubmitResult.getCredit());
        tv_score.setText(mSimulateExamSubmitResult.getScore());

        // A new adapter is made on each call, with no click listener, so tapping a row does
        // nothing.
        adapter = new BaseRecyclerAdapter(mSimulateExamSubmitResult.getPkgs(), R.layout.reading_item, SheetSubHolder.class, null);
        mSheetRecycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        SimulateExamSubmitResult result = DataCaChe.getSimulateExamSubmitResult();
        // Compares references, not contents. After initData the same object comes back, so nothing
        // is drawn twice. If the cache now returns null, the field becomes null and the views keep
        // the old values.
        if(mSimulateExamSubmitResult != result){
            mSimulateExamSubmitResult = result;
            if (mSimulateExamSubmitResult != null) {
                setData();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;

            // "Complete" leaves the screen the same way as the back image.
            case R.id.tv_complete:
                onCodeBack();
                break;

            case R.id.tv_analyzeProblems:
                // Resets the cached problem list to null and hands on the submitted result's pages,
                // which carry the answers given, before the analysis activity starts.
                DataCaChe.setProblemFragmentBeanList(null);
                DataCaChe.setmPages(mSimulateExamSubmitResult != null ? mSimulateExamSubmitResult.getPkgs() : null);
                Intent intent = new Intent(MainActivity.getMainActivity(), QuestionAnalyzeActivity.class);
                intent.putExtra(Constants.EXAM_WORKID, examId);
                startActivity(intent);

                break;
        }
    }


    @Override
    public void onItemClick(View mView, Object data, int position) {

    }

    @Override
    public void onCodeBack() {
        // Removes SimulateExamFragment, not this fragment, after switching to ExploreMainFragment.
        FragmentFactory.startFragment(getMainActivity(), ExploreMainFragment.class);
        FragmentFactory.removeFragment(SimulateExamFragment.class);

    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter<>(getContext());
    }

    @Override
    public void clear() {

        if (mSheetRecycler != null) {
            mSheetRecycler.removeAllViews();
            mSheetRecycler.setAdapter(null);
            mSheetRecycler = null;
        }

        // This object is the one DataCaChe handed out, so clear() runs on that same instance.
        if (mSimulateExamSubmitResult != null) {
            mSimulateExamSubmitResult.clear();
            mSimulateExamSubmitResult = null;
        }

        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        super.clear();
    }
}
