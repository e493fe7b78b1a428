/*
 * Builds an analysis-mode, swipeable review of every question in the current work. It walks the
 * cached or database-loaded work packages and collects each package's SelectBean items. Each item
 * becomes a subject model plus its view, chosen by type, and the views are handed to a ViewPager.
 * getData, requestData and onePrepareData call into each other one package and one item at a time,
 * and only after the last package do prepareQuestions and then initAdapter run, so mainViews
 * exists before the adapter reads it. The number label follows page selection, pager events and
 * messages from the subject views through the shared handler, while the DataCaChe parsing flag is
 * raised in onResume and lowered in onDestroy.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore.ProblemsAnalyze;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.common.widget.subjects.BaseSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.MaterialSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectAnalysis;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectAnalysisView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectFillBlank;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectFillBlankView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectJudge;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectJudgeView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMaterialView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMultiSelect;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMultiSelectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectRadioSelect;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectRadioSelectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectWriting;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectWritingView;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目解析activity
 */

public class QuestionAnalyzeActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView left_img;
    private TextView tv_title, tv_false, tv_total;
    private AdapterOnlineWorkMain questAnswerAdapter;
    private PagerChangeListener pagerChangeListener;
    /**
     * Cached problem list from DataCaChe; getData only checks that it is present, and clear()
     * empties it.
     */
    private List<QuestionFragmentData> mainlist;
    private ArrayList<BaseSubject> mainSubjects;
    /**
     * Pager pages, placed at outline sequence minus one; built in prepareQuestions and read by
     * onPageSelected to label the current question.
     */
    private ArrayList<SubjectView> mainViews;

    private List<WorkPackageBean> mWorkPages;

    private WorkPackageBean mWorkPage;

    /**
     * Every SelectBean gathered across all packages in package order; created on first use and
     * only appended to.
     */
    private List<SelectBean> mSelects;

    private String isUserAnswer;
    /**
     * pageIndex and outlineIndex are the cursors of the recursive walk: the package position in
     * mWorkPages and the item position inside mWorkPage.
     */
    private int pageIndex;
    private int outlineIndex;

    /**
     * Position just after the last selected page, set only in onPageSelected and used by the
     * handler's next-page message.
     */
    private int index;

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void scrollHeader(int mLastY) {

    }


    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_problem);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        left_img = (ImageView) findViewById(R.id.left_img);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_false = (TextView) findViewById(R.id.tv_false);
        tv_total = (TextView) findViewById(R.id.tv_total);

        if (getIntent() != null && getIntent().getExtras() != null) {
            int examId = getIntent().getIntExtra(Constants.EXAM_WORKID, 0);
            isUserAnswer=getIntent().getStringExtra("from");
            // An exam id of 0 or below, including the default when the extra is absent, leaves the
            // stored EXAM_WORKID unchanged.
            if(examId>0){
                SPTool.saveInt(Constants.EXAM_WORKID,examId);
            }
        }
        pagerChangeListener = new PagerChangeListener();
        getData();
        setListeners();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataCaChe.setIsParsing(true);
    }

    private void setListeners() {
        left_img.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pagerChangeListener);
    }

    private void getData() {
        // A cached list is shown directly only once its views exist; otherwise the page walk below builds them.
        mainlist = DataCaChe.getProblemFragmentBeanList();
        if (mainlist != null && mainViews != null) {
            initAdapter();
        } else {
            // Packages come from the cache first and from WorkDAO only when the cache has none;
            // the walk then restarts at the first package.
            mWorkPages = DataCaChe.getmPages();
            if(mWorkPages==null){
                mWorkPages=WorkDAO.qryWorkPackages(DataCaChe.getClassId(),DataCaChe.getWorkId(),0);
            }
            pageIndex=0;
            requestData();
        }
    }

    /**
     * Handles one package per call. A package with subjects hands off to onePrepareData, which
     * calls back here with pageIndex advanced, and a null or empty subject list is skipped by
     * recursing directly. Once pageIndex reaches the package count, the questions are built and
     * shown. With packages of 2, 0 and 3 subjects, the walk takes two items, skips one package,
     * takes three items, then builds five pages. Stack depth grows with the total number of
     * packages and items.
     */
    public void requestData(){

        if(pageIndex<mWorkPages.size()){
            mWorkPage=mWorkPages.get(pageIndex);
            if(mWorkPage.getSubjects() != null && mWorkPage.getSubjects().size() > 0){
                outlineIndex=0;
                onePrepareData();
            }else{
                // 跳过没有题目的package
                pageIndex++;
                requestData();
            }
        }else{
            prepareQuestions();
            initAdapter();
        }
    }

    private void initAdapter() {
        // The label starts at 1 for the first page; later values come from page selection, events
        // and the handler.
        tv_false.setText("1");
        questAnswerAdapter = new AdapterOnlineWorkMain(mainViews);
        viewPager.setAdapter(questAnswerAdapter);
    }
    /**
     * Appends the current package's items to mSelects one per recursive call, then moves to the
     * next package through requestData.
     */
    public void onePrepareData(){

        if(outlineIndex<mWorkPage.getSubjects().size()){
            if (mSelects == null) {
                mSelects = new ArrayList<>();
            }
            SelectBean s=mWorkPage.getSubjects().get(outlineIndex);
            mSelects.add(s);
            outlineIndex++;
            onePrepareData();
        }else{
            //下一个package
            pageIndex++;
            requestData();
        }
    }

    /**
     * 解析获得到的问题
     */
    public void prepareQuestions() {
        // With no selections gathered, mainSubjects and mainViews stay unset.
        if (mSelects != null) {
            BaseSubject subject = null;
            SubjectView subjectView = null;
            mainSubjects = new ArrayList<>();
            mainViews = new ArrayList<>();
            // Shared map from DataCaChe keyed by subject id as a string; it is created when the
            // cache has none and written back after the loop. A later selection with the same id
            // replaces the earlier entry.
            Map<String, SelectBean> subMit = DataCaChe.getSubMit();
            for (int i = 0; i < mSelects.size(); i++) {
                SelectBean sBean = mSelects.get(i);
                if (subMit == null) {
                    subMit = new HashMap<>();
                }

                int outLineSeq = sBean.getOutlineSeq();
                subMit.put(sBean.getSubId() + "", sBean);
                // Type codes 1 to 7 each pick a matching model and view, all built with this
                // activity's mHandler so the views can post label and next-page messages.
                switch (Integer.valueOf(sBean.getType())) {
                    case 1:
                        subject = new SubjectFillBlank();
                        subjectView = new SubjectFillBlankView(this, mHandler);
                        break;
                    case 2:
                        subject = new SubjectRadioSelect();
                        subjectView = new SubjectRadioSelectView(this, mHandler);
                        break;
                    case 3:
                        subject = new SubjectMultiSelect();
                        subjectView = new SubjectMultiSelectView(this, mHandler);
                        break;
                    case 4:
                        subject = new SubjectAnalysis();
                        subjectView = new SubjectAnalysisView(this, mHandler);
                        break;
                    case 5:
                        subject = new MaterialSubject();
                        subjectView = new SubjectMaterialView(this, mHandler);
                        break;
                    case 6:
                        subject = new SubjectWriting();
                        subjectView = new SubjectWritingView(this, mHandler);
                        break;
                    case 7:
                        subject = new SubjectJudge();
                        subjectView = new SubjectJudgeView(this, mHandler);
                        break;
                    default:
                        break;
                }

                // The subject receives the SelectBean as JSON, serialised by Gson and parsed
                // again; a parse failure is printed and the loop carries on.
                try {
                    subject.setSubJson(new JSONObject(GsonUtil.toJson(sBean)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // ArrayList insertion needs outlineSeq - 1 to be no larger than the current size:
                // sequences 1, 2, 3 arriving in that order land at 0, 1, 2, while a first item
                // with sequence 2 is out of range.
                mainSubjects.add(outLineSeq - 1, subject);
                // The view gets its subject and the analysis flag before initView runs.
                subjectView.setSubject(subject);
                subjectView.setAnalysis(true);
                subjectView.initView();
                mainViews.add(outLineSeq - 1, subjectView);

            }
            DataCaChe.setSubMit(subMit);
        }

    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, so any click goes back.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataCaChe.setIsParsing(false);
    }

    @Override
    public void onBackPressed() {
        // The pager is torn down before the cached problem list is dropped, so a later getData
        // finds no list and takes the package walk.
        clear();
        DataCaChe.setProblemFragmentBeanList(null);
        finish();
    }


    private class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // For selected position 2, index becomes 3, the page that the handler's next-page
            // message moves to.
            index = position + 1;
            // The label shows the view's own sequence number, not the page position.
            tv_false.setText(String.valueOf(mainViews.get(position).getSubSeq()));

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionFragmentData qEvent) {
        if (qEvent != null) {
            tv_false.setText(String.valueOf(qEvent.getSeq()));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem nextProblem) {
        // Moves only when a next page exists: with 5 pages and current item 3 it goes to 4, and at
        // item 4 nothing changes.
        if (questAnswerAdapter.getCount() > viewPager.getCurrentItem() + 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }


    /**
     * Shared with every subject view: what 1 shows arg1 in the number label, what 3 moves to
     * index; other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    tv_false.setText(String.valueOf(msg.arg1));
                    break;
                case 3://Next

                    // With 5 pages and index 5 after the last page was selected, the pager stays
                    // where it is.
                    if (index < questAnswerAdapter.getCount()) {
                        viewPager.setCurrentItem(index);
                    }
                    break;


            }

        }
    };

    /**
     * Detaches the pager's views, adapter and listeners and drops the references; the problem list
     * is emptied in place before its reference goes.
     */
    public void clear() {
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager = null;
        }

        if (questAnswerAdapter != null) {
            questAnswerAdapter = null;

        }
        pagerChangeListener = null;
        if (mainlist != null) {
            mainlist.clear();
            mainlist = null;
        }

    }

}
