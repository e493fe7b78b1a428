/*
 * Shows answered questions with their analysis, one question per ViewPager page. start() picks one
 * of three server queries based on the view's work id, gate id and learn flag. Each reply is
 * turned into JSON, and every subject becomes a BaseSubject plus a matching SubjectView placed at
 * its outline position; initAdapter then hands the views to the pager. Page changes keep subId on
 * the subject being shown. The title's right button queries that subject's status and opens a
 * popup whose praise, comment and collect actions act on the same subId, and clear() releases
 * everything when the screen goes away.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.GateBean;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SubStatuBean;
import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.common.widget.subjects.BaseSubject;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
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
import garrirex.etcom.com.garrirex.module.activity.TopicParsingActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.view.IUserTopicParsingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the pager's page listener and as the click listener for the title bar and
 * the popup, so initAdapter, initTitle and showPopWind all register this same instance.
 */
public class UserTopicParsingPresenter implements ViewPager.OnPageChangeListener, View
        .OnClickListener {

    /**
     * Built by initTitle; showPopWind anchors the popup under its title layout, so initTitle must
     * have run before the popup can be shown.
     */
    private TitleManageUtil titleManageUtil;

    private IUserTopicParsingView mParsingView;
    private TopicParsingActivity mActivity;
    private AdapterOnlineWorkMain mAdapter;
    /**
     * Index-aligned with mainSubjects: page i of the pager shows mainViews.get(i), and
     * onPageSelected reads mainSubjects.get(i) to get its subId.
     */
    private ArrayList<SubjectView> mainViews;
    private ArrayList<BaseSubject> mainSubjects;
    private List<QuestionFragmentData> mainlist;

    /**
     * The request currently tied to this presenter; each new request replaces the reference, and
     * clear() unsubscribes whichever one is held last.
     */
    private ProgressSubscriber subscriber;
    /**
     * Last reply of the right-button status query; setCsliked reads its unset status to decide
     * which way to toggle.
     */
    private SubStatuBean mStatuBean;
    /**
     * Id of the subject on screen, as text. setSubId sets it from outside, initAdapter resets it
     * to the first subject, and onPageSelected updates it on each swipe.
     */
    private String subId;
    private CookPop mCookPop;
    /**
     * Counts questions, not pages: a type-5 subject adds the size of its nested subjects list, so
     * this can be larger than mainViews.size().
     */
    private int topicCount;
    private WorkPackageBean mWorkPage;
    /**
     * Flattened subjects of every package; filled only on the learn path of requestWrok.
     */
    private List<SelectBean> mSelects;
    private List<WorkPackageBean> mWorkPages;
    private int pageIndex;
    private int outlineIndex;
    private int maxIndex;

    public UserTopicParsingPresenter(IUserTopicParsingView view) {
        mParsingView = view;
    }

    /**
     * Releases the lists, title helper, popup, activity and view, so the presenter keeps nothing
     * of the finished screen. After this, any method that touches mParsingView or mActivity must
     * not be called.
     */
    public void clear() {
        if (titleManageUtil != null) {
            titleManageUtil.clear();
        }
        titleManageUtil = null;
        if (mainlist != null) {
            for (int i = 0; i < mainlist.size(); i++) {
                mainlist.get(i).clear();
            }
            mainlist.clear();
            mainlist = null;
        }
        if (mWorkPages != null) {
            mWorkPages.clear();
        }
        mWorkPages = null;
        if (mSelects != null) {
            mSelects.clear();
        }
        // The request still running is stopped, so its reply no longer reaches this screen.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        clearSubscriber();
        mAdapter = null;
        mSelects = null;
        mActivity = null;
        mCookPop = null;
        mWorkPage = null;
        mParsingView = null;

    }

    /**
     * Chooses the source of questions. A non-zero work id queries the analysis of that work.
     * Otherwise a gate id of 0 falls through to requestWrok, and any other gate id queries that
     * gate's subjects with status 1.
     */
    public void start() {
        if (mParsingView.getWorkId() != 0) {
            Log.e("onNext", "finish1");
            Map mapData = new HashMap();
            mapData.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
            mapData.put("workId", mParsingView.getWorkId());
            // Drops the previous subscriber reference before the new request takes its place;
            // clearSubscriber does not unsubscribe it.
            clearSubscriber();
            subscriber = new ProgressSubscriber(new SubscriberOnNextListener<WorkBean>() {
                @Override
                public void onNext(WorkBean o) {
                    Log.e("onNext", "finish2");
                    mSelects = new ArrayList<SelectBean>();
                    mSelects.clear();
                    // Builds subjects and views from the work's packages through the same routine
                    // as the homework branch of requestWrok.
                    initWorkBeanUI(o);
                }

                @Override
                public void onError(Throwable e) {
                }
            }, mParsingView.getContext());
            HttpMethods.getInstance().qrySubAnalysi(subscriber, mapData);
        } else {
            if (mParsingView.getGtid() == 0) {
                Log.e("onNext", "finish3");
                requestWrok();
            } else {
                Log.e("onNext", "finish4");
                Map dataMap = new HashMap();
                dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                dataMap.put("userId", SPTool.getInt("idUserNo", 0));
                dataMap.put("gtId", mParsingView.getGtid());
                dataMap.put("status", 1);
                clearSubscriber();
                subscriber = new ProgressSubscriber(new SubscriberOnNextListener<GateBean>() {
                    @Override
                    public void onNext(GateBean o) {
                        Log.e("onNext", "finish5");
                        if (o != null) {
                            try {
                                List<SelectBean> subs = o.getSubjects();
                                topicCount = 0;
                                if (subs != null) {
                                    mainSubjects = new ArrayList<>();
                                    mainViews = new ArrayList<>();
                                    // Re-serializes the SelectBean list with Gson so each subject
                                    // can be read as a JSONObject, the form that setSubJson takes.
                                    JSONArray subjects = new JSONArray(GsonUtil.toJson(subs));
                                    SubjectView sv = null;
                                    BaseSubject subject = null;
                                    for (int j = 0; j < subjects.length(); j++) {
                                        JSONObject subs_json = subjects.getJSONObject(j);
                                        // outlineSeq is 1-based and becomes the list index below.
                                        // Arrival order 1, 2, 3 gives indices 0, 1, 2, but a first
                                        // entry with outlineSeq 2 makes add(1, ...) on an empty
                                        // list throw IndexOutOfBoundsException.
                                        Integer outLineSeq = subs_json.getInt("outlineSeq");

                                        // Each known type pairs a data subject with its view
                                        // class, and every view gets the parsing view's context
                                        // and handler.
                                        switch (subs_json.getInt("type")) {
                                            case HomeWorkManager.TYPE_FILLBLANK_SUB:
                                                subject = new SubjectFillBlank();
                                                sv = new SubjectFillBlankView(mParsingView.getContext(), mParsingView.getHandler());
                                                break;
                                            case HomeWorkManager.TYPE_RADIO_SELECT_SUB:
                                                subject = new SubjectRadioSelect();
                                                sv = new SubjectRadioSelectView(mParsingView.getContext(), mParsingView.getHandler());
                                                break;
                                            case HomeWorkManager.TYPE_MULTI_SELECT_SUB:
                                                subject = new SubjectMultiSelect();
                                                sv = new SubjectMultiSelectView(mParsingView.getContext(), mParsingView.getHandler());
                                                break;
                                            case HomeWorkManager.TYPE_ANALYSIS_SUB:
                                                subject = new SubjectAnalysis();
                                                sv = new SubjectAnalysisView(mParsingView.getContext(), mParsingView.getHandler());
                                                break;
                                            case HomeWorkManager.TYPE_MATERIAL_SUB:
                                                subject = new MaterialSubject();
                                                sv = new SubjectMaterialView(mParsingView.getContext(), mParsingView.getHandler());
                                                break;
                                            case HomeWorkManager.TYPE_WRITING_SUB:
                                                subject = new SubjectWriting();
                                                sv = new SubjectWritingView(mParsingView.getContext(), mParsingView.getHandler());
                                                break;
                                            case HomeWorkManager.TYPE_JUDGE_SUB:
                                                subject = new SubjectJudge();
                                                sv = new SubjectJudgeView(mParsingView.getContext(), mParsingView.getHandler());
                                                break;
                                        }
                                        // A type-5 entry carries its own nested subjects array and
                                        // counts as that many questions; for example, one with 3
                                        // nested items plus two plain entries gives topicCount 5.
                                        if (subs_json.getInt("type") == 5) {
                                            JSONArray jSubs = subs_json.getJSONArray("subjects");
                                            topicCount += jSubs.length();
                                        } else {
                                            topicCount++;
                                        }
                                        subject.setSubJson(subs_json);
                                        mainSubjects.add(outLineSeq - 1, subject);
                                        sv.setSubject(subject);
                                        // The subject and the analysis flag are both set before
                                        // initView runs, so the view is already configured when it
                                        // builds itself.
                                        sv.setAnalysis(true);
                                        sv.initView();
                                        mainViews.add(outLineSeq - 1, sv);
                                    }
                                    // Only reached when the subject list is non-null; a null list
                                    // leaves the pager without an adapter.
                                    initAdapter();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, mParsingView.getContext());
                HttpMethods.getInstance().qryGateSubs(subscriber, dataMap);
            }
        }
    }

    /**
     * Publishes the built views to the pager, registers this presenter for page changes and shows
     * the counter for question 1 of topicCount.
     */
    private void initAdapter() {
        Log.e(getClass().getName(), "initAdapter");
        // A comma-separated subId keeps only its first part; for example, "12,34" becomes "12".
        if (StringUtil.isNotEmpty(subId)) {
            String[] split = subId.split(",");
            subId = split[0];
        }
        // With at least one subject, the subId chosen here is what the title menu acts on until
        // the user swipes.
        if (!mainSubjects.isEmpty()) {
            subId = mainSubjects.get(0).getSubId() + "";
        }
        mParsingView.setViewPagerListener(this);
        mAdapter = new AdapterOnlineWorkMain(mainViews);
        mParsingView.setQuestAdapter(mAdapter, topicCount);
        // The counter starts at question 1. index is the digit count of that number (1 here),
        // which setSerialNumber receives together with the formatted text.
        String topic_count = UIUtils.getmContext().getString(R.string.topic_count, 1, topicCount);
        int index = String.valueOf(1).length();
        mParsingView.setMaxIndex(maxIndex);
        mParsingView.setSerialNumber(topic_count, index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    /**
     * Keeps subId and the counter in step with the page. The counter uses the view's own getSubSeq
     * rather than position + 1, and index is that number's digit count, so subSeq 12 passes 2.
     */
    @Override
    public void onPageSelected(int position) {
        mParsingView.setCurrentPosition(position);
        subId = mainSubjects.get(position).getSubId() + "";
        String topic_count = UIUtils.getmContext().getString(R.string.topic_count, mainViews.get
                (position).getSubSeq(), topicCount);
        int index = String.valueOf(mainViews.get(position).getSubSeq()).length();
        mParsingView.setSerialNumber(topic_count, index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Must run before any title click. It stores the activity later used for the status request,
     * the comment screen and the popup, and registers this presenter for the back and more
     * buttons.
     */
    public void initTitle(TopicParsingActivity mActivity) {
        this.mActivity = mActivity;
        titleManageUtil = new TitleManageUtil(this.mActivity, 0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setRightImage(R.mipmap.more1);
        titleManageUtil.isShowRightImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                mParsingView.toBack();
                break;
            // Fetches the current subject's status on every press; the popup opens only when the
            // reply is non-null.
            case R.id.right_img:
                Map mapData = new HashMap();
                mapData.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                mapData.put("subId", subId);
                clearSubscriber();
                subscriber = new ProgressSubscriber(new SubscriberOnNextListener<SubStatuBean>() {
                    @Override
                    public void onNext(SubStatuBean o) {
                        mStatuBean = o;
                        if (mStatuBean != null) {
                            showPopWind(mStatuBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, mActivity);
                HttpMethods.getInstance().getSubStatu(subscriber, mapData);
                break;
            // The popup is created only from a non-null status reply, so the mCookPop checks here
            // ensure a status has been received at least once before its actions run.
            case R.id.tv_praise:
                if (mCookPop != null) {
                    setCsliked();
                    mCookPop.dismiss();
                }
                break;
            case R.id.tv_comment:
                if (mCookPop != null) {
                    // Opens the comment screen for the current subject, passing subId under the
                    // key "classId".
                    Intent intent = AppIntent.getCommentActivity(mActivity);
                    intent.putExtra("classId", subId);
                    mActivity.startActivity(intent);
                    mCookPop.dismiss();
                }
                break;
            case R.id.tv_collection:
                if (mCookPop != null) {
                    // isFolder comes from the status data given to the popup; an already-collected
                    // subject gets a toast instead of a second save request.
                    if (!mCookPop.isFolder()) {
                        saveFolder();
                    } else {
                        ToastUtil.showShort(mActivity, "不能重复收藏");
                    }
                    mCookPop.dismiss();
                }
                break;
        }
    }

    /**
     * Only forgets the reference; clear() is the one place that calls unsubscribe.
     */
    private void clearSubscriber() {
        if (subscriber != null) {
            subscriber = null;
        }
    }

    /**
     * Toggles the like state of subId: an unset status of 1 sends "0", and any other value sends
     * "1". It reads mStatuBean from the latest status reply, and the request's result is ignored.
     */
    private void setCsliked() {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", subId);
        // Uses the same content-type tag as saveFolder, so both requests describe the item the
        // same way.
        map.put("gtype", Constants.CONTENT_TYPE_TAG[4]);
        map.put("chUnsetStatus", mStatuBean.getChUnsetStatus() == 1 ? 0 + "" : 1 + "");
        clearSubscriber();

        subscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
            }
        }, mParsingView.getContext());
        HttpMethods.getInstance().csliked(subscriber, map);
    }


    /**
     * Sends a collect request for subId under the key idCourseNo; the reply is not read.
     */
    private void saveFolder() {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idCourseNo", subId);
        map.put("chFavorType", Constants.CONTENT_TYPE_TAG[4]);
        clearSubscriber();
        subscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
            }
        }, mActivity);

        HttpMethods.getInstance().saveFolder(subscriber, map);
    }

 /**
  * Creates the popup once and reuses it, giving it fresh status data and anchoring it below the
  * title bar on every show.
  */
 private void showPopWind(SubStatuBean statuBean) {
        if (mCookPop == null) {
            mCookPop = new CookPop(mActivity);
            mCookPop.setClickListener(this);
        }
        mCookPop.setData(statuBean);
        mCookPop.showAsDropDown(titleManageUtil.getTitle_layout());
    }

    /**
     * Used when the view has neither a work id nor a gate id. The learn branch reads a gate id
     * from DataCaChe and flattens every package's subjects into mSelects before building views.
     * The other branch loads one homework by the cached work and class ids and builds through
     * initWorkBeanUI.
     */
    public void requestWrok() {
        //http请求
        Map dataMap = new HashMap();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("userId", SPTool.getInt("idUserNo", 0));
        if (mParsingView.isLearn()) {//学习作业
            dataMap.put("gtId", DataCaChe.getGtId());
            dataMap.put("status", 1);
            clearSubscriber();
            subscriber = new ProgressSubscriber(new SubscriberOnNextListener<WorkBean>() {
                @Override
                public void onNext(WorkBean o) {
                    Log.e("onNext", "finish3" + (o != null));
                    if (o != null) {
                        mWorkPages = o.getPkgs();
                        // Shares the received packages through DataCaChe.
                        DataCaChe.setmPages(mWorkPages);
                        pageIndex = 0;
                        topicCount = 0;
                        // Reuses or creates mSelects, emptying it first, so a repeated reply does
                        // not add to subjects left over from an earlier one.
                        if (mSelects != null) {
                            mSelects.clear();
                        } else {
                            mSelects = new ArrayList<SelectBean>();
                        }
                        for (int i = 0; i < mWorkPages.size(); i++) {
                            mWorkPage = mWorkPages.get(i);
                            if (mWorkPage.getSubjects() != null && mWorkPage.getSubjects().size() > 0) {
                                if (mSelects == null) {
                                    mSelects = new ArrayList<SelectBean>();
                                }
                                for (int j = 0; j < mWorkPage.getSubjects().size(); j++) {
                                    SelectBean selectBean = mWorkPage.getSubjects().get(j);
                                    mSelects.add(selectBean);
                                    // Type is compared here as the string "5", while the JSON
                                    // paths compare the integer 5; both count a type-5 entry by
                                    // its nested subjects.
                                    if (StringUtil.isEqual(selectBean.getType(), "5")) {
                                        topicCount += selectBean.getSubjects().size();
                                    } else {
                                        topicCount++;
                                    }
                                }
                            }
                        }
                        mainSubjects = new ArrayList<>();
                        mainViews = new ArrayList<>();
                        BaseSubject fw = null;
                        SubjectView sv = null;
                        try {
                            for (int i1 = 0; i1 < mSelects.size(); i1++) {
                                SelectBean selectBean = mSelects.get(i1);
                                switch (Integer.parseInt(selectBean.getType())) {
                                    case HomeWorkManager.TYPE_FILLBLANK_SUB:
                                        fw = new SubjectFillBlank();
                                        sv = new SubjectFillBlankView(mParsingView.getContext(), mParsingView.getHandler());
                                        break;
                                    case HomeWorkManager.TYPE_RADIO_SELECT_SUB:
                                        fw = new SubjectRadioSelect();
                                        sv = new SubjectRadioSelectView(mParsingView.getContext(), mParsingView.getHandler());
                                        break;
                                    case HomeWorkManager.TYPE_MULTI_SELECT_SUB:
                                        fw = new SubjectMultiSelect();
                                        sv = new SubjectMultiSelectView(mParsingView.getContext(), mParsingView.getHandler());
                                        break;
                                    case HomeWorkManager.TYPE_ANALYSIS_SUB:
                                        fw = new SubjectAnalysis();
                                        sv = new SubjectAnalysisView(mParsingView.getContext(), mParsingView.getHandler());
                                        break;
                                    case HomeWorkManager.TYPE_MATERIAL_SUB:
                                        fw = new MaterialSubject();
                                        sv = new SubjectMaterialView(mParsingView.getContext(), mParsingView.getHandler());
                                        break;
                                    case HomeWorkManager.TYPE_WRITING_SUB:
                                        fw = new SubjectWriting();
                                        sv = new SubjectWritingView(mParsingView.getContext(), mParsingView.getHandler());
                                        break;
                                    case HomeWorkManager.TYPE_JUDGE_SUB:
                                        fw = new SubjectJudge();
                                        sv = new SubjectJudgeView(mParsingView.getContext(), mParsingView.getHandler());
                                        break;
                                }
                                if (fw != null) {
                                    // Each SelectBean is serialized back to JSON because
                                    // setSubJson takes a JSONObject, not the bean.
                                    fw.setSubJson(new JSONObject(GsonUtil.toJson(selectBean)));
                                    // Uses the bean's outlineSeq as a 1-based position, under the
                                    // same ordering rule as the gate path in start().
                                    mainSubjects.add(selectBean.getOutlineSeq() - 1, fw);
                                    sv.setSubject(fw);
                                    sv.setAnalysis(true);
                                    sv.initView();
                                    mainViews.add(selectBean.getOutlineSeq() - 1, sv);
                                }
                            }
                            initAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            }, mParsingView.getContext());
            HttpMethods.getInstance().qryCoursePraticePaper(subscriber, dataMap);
        } else {
            dataMap.put("workId", DataCaChe.getWorkId());
            dataMap.put("classId", DataCaChe.getClassId());
            // corrected comes from the stored "status" preference and defaults to 1 when none is
            // saved.
            dataMap.put("corrected", SPTool.getInt("status", 1));
            clearSubscriber();
            subscriber = new ProgressSubscriber(new SubscriberOnNextListener<WorkBean>() {
                @Override
                public void onNext(WorkBean o) {
                    if (o != null) {
                        initWorkBeanUI(o);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            }, mParsingView.getContext());
            HttpMethods.getInstance().qryOneHomeWork(subscriber, dataMap);
        }
    }

    /**
     * Rebuilds subjects and views from every package of the work, counting questions as it goes,
     * then hands them to the pager. The whole WorkBean is also kept as JSON in the static
     * HomeWorkManager.objWork, which outlives this presenter.
     */
    private void initWorkBeanUI(WorkBean o) {
        try {
            mainSubjects = new ArrayList<BaseSubject>();
            mainViews = new ArrayList<SubjectView>();
            HomeWorkManager.objWork = new JSONObject(GsonUtil.toJson(o));
            JSONArray pkgs = HomeWorkManager.objWork.getJSONArray("pkgs");
            topicCount = 0;
            for (int i = 0; i < pkgs.length(); i++) {
                JSONObject obj = pkgs.getJSONObject(i);
                // Subjects of all packages go into the same two lists, each placed at its
                // outlineSeq - 1.
                JSONArray subjects = obj.getJSONArray("subjects");
                SubjectView sv = null;
                BaseSubject fw = null;
                for (int j = 0; j < subjects.length(); j++) {
                    JSONObject subs_json = subjects.getJSONObject(j);
                    Integer outLineSeq = subs_json.getInt("outlineSeq");

                    switch (subs_json.getInt("type")) {
                        case HomeWorkManager.TYPE_FILLBLANK_SUB:
                            fw = new SubjectFillBlank();
                            sv = new SubjectFillBlankView(mParsingView.getContext(), mParsingView.getHandler());
                            break;
                        case HomeWorkManager.TYPE_RADIO_SELECT_SUB:
                            fw = new SubjectRadioSelect();
                            sv = new SubjectRadioSelectView(mParsingView.getContext(), mParsingView.getHandler());
                            break;
                        case HomeWorkManager.TYPE_MULTI_SELECT_SUB:
                            fw = new SubjectMultiSelect();
                            sv = new SubjectMultiSelectView(mParsingView.getContext(), mParsingView.getHandler());
                            break;
                        case HomeWorkManager.TYPE_ANALYSIS_SUB:
                            fw = new SubjectAnalysis();
                            sv = new SubjectAnalysisView(mParsingView.getContext(), mParsingView.getHandler());
                            break;
                        case HomeWorkManager.TYPE_MATERIAL_SUB:
                            fw = new MaterialSubject();
                            sv = new SubjectMaterialView(mParsingView.getContext(), mParsingView.getHandler());
                            break;
                        case HomeWorkManager.TYPE_WRITING_SUB:
                            fw = new SubjectWriting();
                            sv = new SubjectWritingView(mParsingView.getContext(), mParsingView.getHandler());
                            break;
                        case HomeWorkManager.TYPE_JUDGE_SUB:
                            fw = new SubjectJudge();
                            sv = new SubjectJudgeView(mParsingView.getContext(), mParsingView.getHandler());
                            break;
                    }
                    if (subs_json.getInt("type") == 5) {
                        JSONArray jSubs = subs_json.getJSONArray("subjects");
                        topicCount += jSubs.length();
                    } else {
                        topicCount++;
                    }
                    fw.setSubJson(subs_json);
                    mainSubjects.add(outLineSeq - 1, fw);
                    sv.setSubject(fw);
                    sv.setAnalysis(true);
                    sv.initView();
                    mainViews.add(outLineSeq - 1, sv);
                }

            }
            initAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the subject for the title menu before any page is built. initAdapter later trims it to
     * its first comma-separated part and then replaces it with the first subject's id if any
     * subject exists.
     */
    public void setSubId(String subId) {
        this.subId = subId;
    }
}
