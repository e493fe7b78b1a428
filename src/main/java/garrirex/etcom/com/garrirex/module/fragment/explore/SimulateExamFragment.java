/*
 * Runs a timed exam as a swipe-controlled pager that shows one page per question, with an
 * answer-sheet summary page always added last. initView reads the fragment arguments and registers
 * mHandler in MessageHandlerList under this class. initData then asks the presenter for either a
 * specific exam (examId > 0) or general question info. initQuestionPagersAdapter builds the pages
 * from the JSON in HomeWorkManager.objWork; it runs on handler message 6 or through the view
 * interface, and setParsingAdapter then fills the progress overlay. Pressing start hides the
 * overlay and starts the title chronometer. After that, page changes, handler messages from the
 * question views and EventBus events (NextProblem, SheetNextBean) move between pages while index,
 * childIndex, isPause and outTime are kept in step.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.bean.NextProblem;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.bean.ShowPopBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.ReminderDialog;
import garrirex.etcom.com.garrirex.common.widget.NoScrollViewPager;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.common.widget.subjects.BaseSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.common.widget.subjects.MaterialSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.SimulateSubmitView;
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
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.Interface.OnTimeCompleteListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.explore.ProblemsAnalyze.QuestionAnalyzeActivity;
import garrirex.etcom.com.garrirex.presenter.UserSimulateExamPresenter;
import garrirex.etcom.com.garrirex.view.IUserSimulateExamView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 核心功能 模拟考场
 * 任务列表点击传递试卷的id 继而进入考试列表开始考试
 */
public class SimulateExamFragment extends BaseFragment<IUserSimulateExamView, UserSimulateExamPresenter> implements IUserSimulateExamView, OnCodeBack, View.OnClickListener, ViewPager.OnPageChangeListener{

    /**
     * Pager that holds every question page plus the trailing answer sheet; isScroll(true/false)
     * switches finger swiping on or off.
     */
    private NoScrollViewPager mViewPager;

    /**
     * Counter row text: the current question number and "/" followed by maxIndex.
     */
    private TextView tvSerialNumber, tvSubCount;

    private ProgressView mProgressView;

    /**
     * mLayout_index is the counter row, hidden while the answer sheet is shown; mView_openSheet
     * jumps straight to the answer sheet.
     */
    private View mLayout_index, mView_openSheet;

    /**
     * Pages are inserted at outlineSeq - 1, so a question's position here equals its sequence
     * number minus one, and the last element is the SimulateSubmitView.
     */
    private ArrayList<SubjectView> mainViews;

    private ArrayList<BaseSubject> mainSubjects;

    private ReminderDialog reminderDialog;

    /**
     * An empty mStr_FromFragmentName shows the start button and hides the "check analysis" button;
     * mStr_paperTitle chooses the title text; status is passed on to qryExamination.
     */
    private String mStr_FromFragmentName, mStr_paperTitle, status;

    private AdapterOnlineWorkMain adapter;

    /**
     * maxIndex comes from "subCount"; childIndex is the sub-question to scroll to inside a page;
     * examId decides which request initData makes.
     */
    private int maxIndex, childIndex, examId;

    /**
     * True while the answer sheet is shown and the timer is suspended; it is cleared again when a
     * question page is selected.
     */
    private boolean isPause;

    /**
     * Created on the main thread, so messages posted by question views run on the UI thread;
     * clear() sets it to null after unregistering it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    /**
     * 考试时间是否结束
     */
    private boolean outTime = false;

    /**
     * Message codes: 0 resumes the timer, 1 sets the shown number from arg1 and childIndex from
     * arg2, 2 sets swiping from a Boolean in obj, 3 advances one page, 6 builds all pages.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 0:
                continueSuspend();
                break;
            case 1://更新题号
                childIndex = msg.arg2;
                setSubIndex(msg.arg1);
                break;
            case 2:
                mViewPager.isScroll((Boolean) msg.obj);
                break;
            // Example: with 5 questions the adapter has 6 pages, so index 4 moves to page 5 (the
            // sheet), while index 5 stays put.
            case MSG_SHOW_LAST_PAGER:
                if ((index + 1) < adapter.getCount()) {
                    mViewPager.setCurrentItem(index + 1);
                }
                break;
            case 6://完成了解析 直接开始答题
                initQuestionPagersAdapter();
                break;
        }
    }

    /**
     * Usable as a case label because a final field with a constant initializer is a compile-time
     * constant.
     */
    private final int MSG_SHOW_LAST_PAGER = 3;

    /**
     * Position of the last question page shown; it is not updated on the answer sheet, so the back
     * action and activity results still address that question.
     */
    private int index = 0;

    /**
     * Used by the sheet button and on timeout; the null checks cover a call made before the pager
     * or adapter exists.
     */
    private void showLastPager() {
        if (mViewPager != null && adapter != null) {
            // 显示最后一页
            mViewPager.setCurrentItem(adapter.getCount() - 1);
        }
    }

    /**
     * The title reads "模拟考场" when no paper title was passed and "试卷" otherwise; its back image is
     * handled in onClick under left_img.
     */
    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE);
        getMainActivity().setTAG(getClass());
        titleManageUtil = new TitleManageUtil(MainActivity.getMainActivity(),0);
        DataCaChe.setShareTitle(StringUtil.isEmpty(mStr_paperTitle) ? "模拟考场" : "试卷");
        titleManageUtil.setMainTitleText(StringUtil.isEmpty(mStr_paperTitle) ? "模拟考场" : "试卷");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }


    @Override
    protected void initView() {
        // TAG keeps the screen recorded before this one, and otherPagerExit later returns to it;
        // setIsParsing(false) puts the shared question views into answering mode.
        rootView = UIUtils.inflate(R.layout.problem_item);
        TAG = getMainActivity().getTAG();
        DataCaChe.setNextProblemClzz(getClass());
        MessageHandlerList.addHandler(getClass(), mHandler);
        mLayout_index = rootView.findViewById(R.id.serial_layout);
        mViewPager = (NoScrollViewPager) rootView.findViewById(R.id.main_viewpager);
        tvSerialNumber = (TextView) rootView.findViewById(R.id.tv_serial_number);
        tvSubCount = (TextView) rootView.findViewById(R.id.tv_totalCount);
        mProgressView = (ProgressView) rootView.findViewById(R.id.progressView);
        mProgressView.setVisibility(View.VISIBLE);
        mProgressView.isShowProgressBar(View.INVISIBLE);
        mView_openSheet = rootView.findViewById(R.id.tv_sheet);
        mProgressView.startAnimation();
        DataCaChe.setIsParsing(false);
        // With no arguments examId stays 0, which sends initData to getQuestionInfo.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStr_FromFragmentName = bundle.getString("fromFragment");
            mStr_paperTitle = bundle.getString("title");
            examId = bundle.getInt(Constants.EXAM_WORKID);
            status = bundle.getString("parament");
        }
    }

    @Override
    protected void initListener() {
        mView_openSheet.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        getMainActivity().setCodeBack(this);
        // The start button appears only when this screen was not opened from another fragment.
        mProgressView.getCommit().setVisibility(TextUtils.isEmpty(mStr_FromFragmentName) ? View.VISIBLE : View.GONE);
        // Both the commit button and the start-work text start the exam the same way: hide the
        // overlay, then start the timer.
        mProgressView.getCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressView.setVisibility(View.GONE);
                startChronometer();
            }
        });
        mProgressView.getTvStatWork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressView.setVisibility(View.GONE);
                startChronometer();
            }
        });
        // The parsing flag is set before QuestionAnalyzeActivity opens, so the shared views there
        // show analysis instead of answering.
        mProgressView.getCheck_analyze().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCaChe.setIsParsing(true);
                Intent intent = new Intent(MainActivity.getMainActivity(), QuestionAnalyzeActivity.class);
                intent.putExtra("from", "not");
                MainActivity.getMainActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The status string goes along only with the exam request.
        if (examId > 0) {
            //模拟考场答题
            getPresenter().qryExamination(examId, status);
        } else {
            //正常答题
            getPresenter().getQuestionInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // left_img runs the same back handling as the hardware back key; tv_sheet opens the answer
        // sheet.
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_sheet:
                showLastPager();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // While paused on the sheet and before timeout, this returns to the saved question:
        // swiping is turned off through message 2, and the page scrolls to childIndex if one is
        // set. Otherwise the exit confirmation is shown.
        if (isPause && !outTime) {
            MessageHandlerList.sendMessage(getClass(), 2, false);
            if (this.index <= mainViews.size()) {
                mViewPager.setCurrentItem(this.index);
                if (this.childIndex > 0)
                    mainViews.get(this.index).scrollChild(this.childIndex);
            }
        } else {
            otherPagerExit();
        }
    }

    /**
     * On confirm, the saved exam id is reset to 0 and the chronometer is stopped and unhooked
     * before leaving. Control then returns to the screen in TAG, and both this fragment and the
     * submit fragment are removed from FragmentFactory.
     */
    private void otherPagerExit() {
        //退出前确认
        new ReminderDialog(getMainActivity(), "您还未提交试卷,真的要退出么?", new ReminderDialog.OnSureClickedLisener() {
            @Override
            public void onSureClick() {
                SPTool.saveInt(Constants.EXAM_WORKID, 0);
                if (titleManageUtil != null) {
                    titleManageUtil.chronometerStop();
                    titleManageUtil.setOnChronometerTickListener(null);
                }
                FragmentFactory.startFragment(MainActivity.getMainActivity(), TAG);
                FragmentFactory.removeFragment(SimulateExamFragment.class);
                FragmentFactory.removeFragment(SimulateSubmitFragment.class);

            }
        }).show();
    }

    /**
     * Returns null when the fragment is detached, because getChildFragmentManager needs an
     * attached fragment.
     */
    @Override
    public FragmentManager getChildManager() {
        return isAdded() ? getChildFragmentManager() : null;
    }

    /**
     * Guarded by isAdded because getResources fails on a detached fragment. The subtitle count
     * shows the number of cached packages against maxIndex; otherwise either the commit button or
     * "check analysis" is shown, and the loading animation stops.
     */
    @Override
    public void setParsingAdapter() {
        if (isAdded()) {
            mProgressView.setSubTitle(mStr_paperTitle);
            List<WorkPackageBean> list = DataCaChe.getmPages();
            String string = getResources().getString(R.string.exam_sub_count, list != null ? list.size() : 0, maxIndex);
            mProgressView.setSubCount(string);
            mProgressView.showCheck_analyze(TextUtils.isEmpty(mStr_FromFragmentName) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(mStr_FromFragmentName))
                mProgressView.setCommitButtonVisible();
            mProgressView.stopAnimation();
            mProgressView.goneAnimation();
        }
    }

    /**
     * 试卷答题 解析公用的
     */
    @Override
    public void initQuestionPagersAdapter() {
        // The JSON is expected to hold "subCount" and a "pkgs" array; each package has "subjects",
        // and each subject has "outlineSeq" and "type".
        try {
            mainSubjects = new ArrayList<BaseSubject>();
            mainViews = new ArrayList<SubjectView>();
            // 设置最大题号
            maxIndex = HomeWorkManager.objWork.getInt("subCount");
            // 默认第一题
            setSubIndex(1);
            JSONArray pkgs = HomeWorkManager.objWork.getJSONArray("pkgs");
            for (int i = 0; i < pkgs.length(); i++) {
                JSONArray subjects = pkgs.getJSONObject(i).getJSONArray("subjects");
                BaseSubject s = null;//创建的类型
                SubjectView sv = null;//对应的view类
                for (int j = 0; j < subjects.length(); j++) {
                    JSONObject sub = subjects.getJSONObject(j);
                    // outlineSeq is 1-based, and add(seq - 1, …) inserts at that index, so each
                    // seq - 1 must not exceed the current list size. For example, seqs arriving as
                    // 1, 2, 3 land at 0, 1, 2.
                    Integer sequ = sub.getInt("outlineSeq");
                    int type = sub.getInt("type");
                    // Each type pairs a subject model with its page view; the analysis, material
                    // and writing views are built with this fragment, the others with the
                    // activity.
                    switch (type) {
                        case 1:// 填空
                            s = new SubjectFillBlank();
                            sv = new SubjectFillBlankView(mActivity, mHandler);
                            break;
                        case 2:// 单选
                            s = new SubjectRadioSelect();
                            // Choosing a single-select answer moves to the next page automatically
                            // whenever one exists.
                            sv = new SubjectRadioSelectView(mActivity, mHandler, new OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View mView, Object item, int position) {
                                    if ((index + 1) < adapter.getCount()) {
                                        mViewPager.setCurrentItem(index + 1);
                                    }
                                }
                            });
                            break;
                        case 3:// 多选
                            s = new SubjectMultiSelect();
                            sv = new SubjectMultiSelectView(mActivity, mHandler);
                            break;
                        case 4:// 分析
                            s = new SubjectAnalysis();
                            sv = new SubjectAnalysisView(this, mHandler);
                            break;
                        case 5:// 材料
                            s = new MaterialSubject();
                            sv = new SubjectMaterialView(this, mHandler, true);
                            break;
                        case 6:// 写作
                            s = new SubjectWriting();
                            sv = new SubjectWritingView(this, mHandler);
                            break;
                        case 7:// 判断
                            s = new SubjectJudge();
                            sv = new SubjectJudgeView(mActivity, mHandler);
                            break;
                    }
                    s.setSubJson(sub);// 保存JSON 提交时候需要遍历这个获取相关的TAG
                    mainSubjects.add(sequ - 1, s);// 保存题目对象
                    sv.setSubject(s);
                    sv.setAnalysis(false);//解析和考试是用的公用的一份代码
                    sv.setDoes(true);
                    sv.initView();
                    mainViews.add(sequ - 1, sv);// 保存显示界面对象
                }
            }
            //添加答题汇总界面
            SimulateSubmitView simulateSubmitView = new SimulateSubmitView(getContext(), mHandler);
            // Because the sheet is added after all questions, mainViews.size() - 1 is its index
            // everywhere else in this class.
            mainViews.add(simulateSubmitView);
        } catch (JSONException e) {
            e.printStackTrace();
            //添加答题汇总界面
            mainViews.add(new SimulateSubmitView(getContext(), mHandler));
        }
        // A new adapter replaces any earlier one each time the pages are built, and then the
        // overlay is filled for the fresh data.
        adapter = new AdapterOnlineWorkMain(mainViews);
        mViewPager.setAdapter(adapter);
        setParsingAdapter();
    }

    @Override
    public void error() {
        // Runs only while attached; it shows a retry toast and stops the loading animation so the
        // overlay does not spin forever.
        if (isAdded()) {
            ToastUtil.showShort(getContext(), "请稍候再试");
            if (mProgressView != null) {
                mProgressView.stopAnimation();
                mProgressView.goneAnimation();
            }
        }
    }

    //开始计时
    public void startChronometer() {
        // The time limit is passed to initTime as 7200L, and the tick listener must be set before
        // Startime is called.
        titleManageUtil.isShowChronometer(View.VISIBLE);
        titleManageUtil.initTime(7200L);
        titleManageUtil.setOnChronometerTickListener(new OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                // 设置最后一页
                showLastPager();
                // After outTime is set, back and sheet navigation lead to the exit dialog instead
                // of moving between pages.
                outTime = true;
                mainViews.get(mainViews.size() - 1).setTimeOut(outTime);
                reminderDialog = new ReminderDialog(getMainActivity(), "考试时间已到，是否提交试卷？", null);
                reminderDialog.show();
                // The button labels are swapped: the "not" button, labelled confirm, submits
                // through the sheet page, while the "ok" button, labelled cancel, only closes the
                // dialog.
                reminderDialog.getNot().setText("确认");
                reminderDialog.getOk().setText("取消");
                reminderDialog.getNot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reminderDialog.dismiss();
                        mainViews.get(mainViews.size() - 1).initSubMit();
                    }
                });
                reminderDialog.getOk().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reminderDialog.dismiss();
                    }
                });
            }
        });
        titleManageUtil.Startime();
    }

    /**
     * Only events not marked as child advance the pager; child events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextProblem nextProblem) {
        if (!nextProblem.isChild())
            toNext();
    }

    private void toNext() {
        // Smooth-scrolls one page forward; ViewPager clamps a position past the end to the last
        // page.
        mViewPager.setCurrentItem(index + 1, true);
    }

    /**
     * The essay editor that a writing page opens (request 2) hands its text back to that page, as
     * the homework and practice screens do.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ArtAnalysisBean mArtAnalysisBean = (ArtAnalysisBean) data.getSerializableExtra("object");
            if (mArtAnalysisBean != null) {
                // The essay is returned to the last question page shown, since index is left
                // unchanged while the sheet is displayed.
                mainViews.get(index).setArtAnalysisBean(mArtAnalysisBean);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //当页面显示时候主动调用
    @Override
    public void onPageSelected(int position) {
        // On the answer sheet: the title changes, swiping is allowed, the sheet refreshes through
        // startUI and the counter row is hidden.
        if (position == mainViews.size() - 1) {//最后一页
            if (titleManageUtil != null)
                titleManageUtil.setMainTitleText("题目答题卡");
            mViewPager.isScroll(true);
            SubjectView subjectView = mainViews.get(position);
            subjectView.startUI();//显示答题卡
            mLayout_index.setVisibility(View.GONE);
            // While on the sheet, back posts a SheetNextBean for the question held in DataCaChe,
            // which onMessageEvent(SheetNextBean) turns into a page change. Example: unIdex 3 with
            // seq 2 gives attachSeq 3 and serial 2.
            MainActivity.getMainActivity().setCodeBack(new OnCodeBack() {
                @Override
                public void onCodeBack() {
                    //传递当前题号 用于切换viewpager
                    SheetNextBean sheetNextBean = new SheetNextBean();
                    if (DataCaChe.getUnIdex() > 0) {
                        sheetNextBean.setAttachSeq(DataCaChe.getUnIdex());
                        sheetNextBean.setSerial(DataCaChe.getSeq());//当前系列值
                    } else {
                        sheetNextBean.setSerial(DataCaChe.getSeq());//当前系列值
                    }
                    EventBus.getDefault().post(sheetNextBean);
                }
            });
            // The same continueSuspend call pauses here and resumes below, so isPause must stay in
            // step with it; the guard stops a second pause when the sheet is reselected.
            if (!isPause) {
                titleManageUtil.continueSuspend();//记录时间位置
                titleManageUtil.isShowChronometer(View.GONE);//隐藏计时
                isPause = !isPause;
            }
        } else {
            // The counter shows the page's own getSubSeq, not the pager position.
            index = position;
            setSubIndex(mainViews.get(position).getSubSeq());
            mLayout_index.setVisibility(View.VISIBLE);
            // Entering a question from the sheet restores the title, the title listener and this
            // fragment as back handler. The timer resumes only when DataCaChe.isWork() is true,
            // and the toggle below then sets isPause back to false.
            if (isPause) {
                if (titleManageUtil != null) {
                    titleManageUtil.setMainTitleText(StringUtil.isEmpty(mStr_paperTitle) ? "模拟考场" : mStr_paperTitle);
                    if (DataCaChe.isWork()) {
                        titleManageUtil.continueSuspend();//继续计时
                        titleManageUtil.isShowChronometer(View.VISIBLE);//显示计时
                    }
                    titleManageUtil.initTitleClickListener(this);
                }
                MainActivity.getMainActivity().setCodeBack(this);
                isPause = isPause ? false : true;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When a drag starts, ShowPopBean(false) is posted to every subscriber.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            EventBus.getDefault().post(new ShowPopBean(false));
        }
    }

    /**
     * Also reached through handler message 0.
     */
    @Override
    public void continueSuspend() {
        titleManageUtil.continueSuspend();
    }

    @Override
    public UserSimulateExamPresenter createPresenter() {
        return new UserSimulateExamPresenter(getContext());
    }

    //设置题号
    private void setSubIndex(int index) {
        tvSerialNumber.setText(index + "");
        tvSubCount.setText("/" + maxIndex);
    }

    //切换viewpager界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SheetNextBean sheetNextBean) {
        if (!outTime) {
            mViewPager.isScroll(false);//切换界面的时候禁止滑动
            childIndex = 0;
            if (sheetNextBean.getAttachSeq() > 0) {//大题中的小题
                this.index = sheetNextBean.getAttachSeq() - 1;
                this.childIndex = sheetNextBean.getSerial();
            } else {//普通 小题要去的viewpager几就在list里面的几就行了
                this.index = sheetNextBean.getSerial() - 1;
            }
            if (this.index <= mainViews.size()) {
                mViewPager.setCurrentItem(this.index);
                if (this.childIndex > 0)
                    mainViews.get(this.index).scrollChild(this.childIndex);
            }
        } else {
            otherPagerExit();
        }
    }

    @Override
    public void clear() {
        //释放资源
        FragmentFactory.removeFragment(SimulateSubmitFragment.class);
        MessageHandlerList.removeHandler(getClass());
        if (mView_openSheet != null)
            mView_openSheet.setOnClickListener(null);
        mProgressView.getCommit().setOnClickListener(null);
        mProgressView.getTvStatWork().setOnClickListener(null);
        mProgressView.getCheck_analyze().setOnClickListener(null);
        mHandler = null;
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
            mViewPager.clearOnPageChangeListeners();
            mViewPager = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        reminderDialog = null;
        UserSimulateExamPresenter presenter = getPresenter();
        if (titleManageUtil != null)
            titleManageUtil.clear();
        titleManageUtil = null;
        if (presenter != null)
            presenter.clear();
        super.clear();
    }
}
