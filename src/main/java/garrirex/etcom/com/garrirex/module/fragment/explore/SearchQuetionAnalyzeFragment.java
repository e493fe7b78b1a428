/*
 * Shows one question with its analysis and offers like, comment and favorite actions through a
 * drop-down popup. initView reads the question type, id and record from the arguments, marks
 * DataCaChe as parsing and creates the popup; initData then builds a subject model and view for
 * that type from the question cached in DataCaChe. Tapping the right title icon fetches the
 * question's current status, stores it in data and shows the popup, whose buttons act on that
 * record. subId is shared by these paths and is also replaced by TopicSubBean events, and
 * onCodeBack clears the parsing flag before leaving.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SubByConBean;
import garrirex.etcom.com.garrirex.bean.SubStatuBean;
import garrirex.etcom.com.garrirex.bean.TopicSubBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.CookPop;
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
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *      题目分析
 */

public class SearchQuetionAnalyzeFragment extends BaseFragment implements View.OnClickListener,
        OnCodeBack,IUserBaseView {
    /**
     * Container that receives the single subject view built by setFragment.
     */
    private LinearLayout view_layout;
    /**
     * Record the popup actions read; it starts from the arguments and is replaced by each status
     * response in requestCollectionData.
     */
    private SubByConBean data;
    /**
     * Question type from the arguments; values 1 to 7 select the subject model and view in
     * setFragment.
     */
    private int type;
    private String subId,isUserAnswer;
    private CookPop cookPop;
    /**
     * Request parameters, rebuilt by each saveFolder or setCsliked call.
     */
    private HashMap map;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setMainTitleText("");
        titleManageUtil.setRightImage(R.mipmap.more1);
        titleManageUtil.isShowRightImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.search_question_analyze_fragment);
        view_layout = (LinearLayout)rootView.findViewById(R.id.view_layout);
        // The parsing flag stays on while this fragment is shown and is reset in onCodeBack.
        DataCaChe.setIsParsing( true);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            subId = getArguments().getString("subId");
            isUserAnswer = getArguments().getString("object");
            data = (SubByConBean) getArguments().getSerializable("data");
            if (data!=null){
                // An id on the passed record takes precedence over the plain subId argument.
                subId = data.getSubId()+"";
            }
            DataCaChe.setQuestion(data);
        }
        // The popup is created once and reports its item clicks back to onClick.
        if (cookPop==null){
            cookPop = new CookPop(getMainActivity());
            cookPop.setClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setFragment();
    }

    private void requestCollectionData(){
        Map mapData = new HashMap<>();
        // Sends the stored login ticket and the current subId to fetch collect and like status and
        // counts.
        mapData.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        mapData.put("subId",subId);
        HttpMethods.getInstance().getSubStatu(new ProgressSubscriber<SubStatuBean>(new SubscriberOnNextListener<SubStatuBean>() {
            @Override
            public void onNext(SubStatuBean subStatuBean) {
                // Replaces data with a new record holding only the returned status fields and the
                // id, so later popup actions work from these fields alone.
                data = new SubByConBean();
                data.setChCollectStatus(subStatuBean.getChCollectStatus());
                data.setChUnsetStatus(subStatuBean.getChUnsetStatus());
                data.setLsum(subStatuBean.getLikeCnt());
                data.setCsum(subStatuBean.getComentCnt());
                // subId must be numeric here; the caller only checks that it is not empty.
                data.setSubId(Integer.valueOf(subId));
                if (data!=null){
                    cookPop.setData(data);
                    // The popup is anchored below the title bar.
                    cookPop.showAsDropDown(titleManageUtil.getTitle_layout());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, mActivity), mapData);
    }

    private void setFragment() {
        // The question drawn comes from DataCaChe, not from the argument record; with no cached
        // question nothing is drawn.
        SelectBean question = DataCaChe.getQuestionData();
        if (question != null){
            BaseSubject subject = null;
            SubjectView view = null;
            // For type 5 the id comes from the first nested subject, so that list needs at least
            // one entry.
            if (type!=5) {
                subId = question.getSubId() + "";
            }else{
                subId = question.getSubjects().get(0).getSubId()+"";
            }
            // Each type pairs a model with its matching view: 1 fill-in-blank, 2 single choice, 3
            // multiple choice, 4 analysis, 5 material, 6 writing, 7 judge.
            switch (type) {
                case 1:
                    subject = new SubjectFillBlank();
                    view = new SubjectFillBlankView(getContext(), null);
                    break;
                case 2:
                    subject = new SubjectRadioSelect();
                    view = new SubjectRadioSelectView(getContext(), null);
                    break;
                case 3:
                    subject = new SubjectMultiSelect();
                    view = new SubjectMultiSelectView(getContext(), null);
                    break;
                case 4:
                    subject = new SubjectAnalysis();
                    view = new SubjectAnalysisView(getContext(), null);
                    break;
                case 5:
                    subject = new MaterialSubject();
                    view = new SubjectMaterialView(getContext(), null);
                    break;
                case 6:
                    subject = new SubjectWriting();
                    view = new SubjectWritingView(getContext(), null);
                    break;
                case 7:
                    subject = new SubjectJudge();
                    view = new SubjectJudgeView(getContext(), null);
                    break;
            }
            try {
                // The cached bean is serialized with Gson and parsed into a JSONObject, the form
                // the subject model accepts.
                subject.setSubJson(new JSONObject(GsonUtil.toJson(question)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.setSubject(subject);
            // Analysis mode is set before initView so the view is built in that mode.
            view.setAnalysis(true);
            view.initView();
            // Old content is removed first so repeated calls leave only one subject view.
            view_layout.removeAllViews();
            view_layout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            // Each popup action starts its request and then dismisses the popup without waiting
            // for the result.
            case R.id.tv_praise:
                if (cookPop!=null){
                    setCsliked();
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_comment:
                if (cookPop!=null){
                    Intent intent = AppIntent.getCommentActivity(mActivity);
                    // The comment screen gets its id from data, which the status request replaced
                    // when the popup was opened.
                    intent.putExtra("classId", data.getSubId() + "");
                    startActivity(intent);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_collection:
                if (cookPop!=null){
                    saveFolder();
                    cookPop.dismiss();
                }
                break;
            case R.id.right_img:
                // The status request and popup run only when a question id is known.
                if (StringUtil.isNotEmpty(subId)){
                    requestCollectionData();
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Clears the parsing flag set in initView before returning to the previous fragment.
        DataCaChe.setIsParsing(false);
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(SearchQuetionAnalyzeFragment.class);
    }

    /**
     * 添加到收藏夹
     */
    private void saveFolder() {
        map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // Favorites the question by its id with the fixed type "4"; on success only the local
        // collect status is set to 1, with no toggle back.
        map.put("idCourseNo", data.getSubId());//资源id
        map.put("chFavorType","4");//资源类型
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                data.setChCollectStatus(1);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, getContext()), map);
    }
    /**
     * 点赞
     */
    private void setCsliked() {
        map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", data.getSubId());
        map.put("gtype", "4");
        // Toggles the like: a current status above 0 sends 0, otherwise 1 is sent.
        int  i = data.getChUnsetStatus() > 0 ? 0 : 1;
        map.put("chUnsetStatus", i+"");
        // Captured as final for the callback, which applies the change only on success. Example:
        // status 0 and lsum 5 send 1, and success makes lsum 6 and status 1; a second tap sends 0
        // and lsum returns to 5.
        final int status = i;
        HttpMethods.getInstance().csliked(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (status>0){
                    data.setLsum(data.getLsum()+1);
                }else{
                    data.setLsum(data.getLsum()-1);
                }
                data.setChUnsetStatus(status);
            }
            @Override
            public void onError(Throwable e) {
            }
        }, MainActivity.getMainActivity()), map);
    }
    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter<IUserBaseView>(getContext());
    }

    /**
     * Runs on the main thread for each TopicSubBean event and points later status requests at the
     * event's subject id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicSubBean topicSubBean) {
        subId = topicSubBean.getSubId();
    }

    @Override
    public void clear() {
        // Drops the parameter map and lets the popup release its own state before the base
        // cleanup.
        map = null;
        if (cookPop!= null){
            cookPop.clear();
        }
        super.clear();
    }
}
