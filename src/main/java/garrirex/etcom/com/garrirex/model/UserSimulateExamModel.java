/*
 * Loads a simulated exam or a generated paper from the server, records it in shared static state,
 * and turns its questions into fragments for SimulateExamFragment. getQuestionInfo and
 * qryExamination both store the response as JSON in HomeWorkManager.objWork and send its
 * sub-question count to SimulateExamFragment as message 7. When that count is positive they reset
 * DataCaChe's done flag, cache the packages and call requestData, which posts message 6 once
 * packages are cached. prepareQuestions turns mSelects into one fragment per entry, registers each
 * entry in DataCaChe's submit map by sub id, and posts the list as message 6. clearData releases
 * both lists.
 */
package garrirex.etcom.com.garrirex.model;

import android.os.Bundle;

import garrirex.etcom.com.garrirex.bean.ExamQuestions;
import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.subjects.HomeWorkManager;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.explore.SimulateExamFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.MaterialFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.QuestionsAnswerFragment;
import garrirex.etcom.com.garrirex.view.IUserSimulateExamView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSimulateExamModel implements IUserSimulateExamModel{

    /**
     * Source questions for prepareQuestions; each entry becomes one fragment.
     */
    private List<SelectBean> mSelects;
    /**
     * Created lazily by prepareQuestions and appended to on every call, so calling it twice
     * without clearData repeats the entries.
     */
    public List<QuestionFragmentData> mainlist;
    /**
     * Sub-question count from the latest response; zero or less means no questions were loaded.
     */
    private int maxIndex;


    @Override
    public void clearData() {

        // Each bean and each fragment is cleared before its list is emptied and nulled, so a later
        // prepareQuestions starts a fresh list.
        if (mSelects != null){
            for(int i = 0; i < mSelects.size(); i++){
                SelectBean bean = mSelects.get(i);
                if (bean != null){
                    bean.clear();
                }
            }
            mSelects.clear();
            mSelects = null;
        }

        if (mainlist != null){
            for (int j = 0; j < mainlist.size(); j++){
                QuestionFragmentData fragmentData = mainlist.get(j);
                if (fragmentData != null){
                    BaseFragment baseFragment = fragmentData.getBaseFragment();
                    if (baseFragment != null){
                        baseFragment.clear();
                    }
                }
            }
            mainlist.clear();
            mainlist = null;
        }
    }

    /**
     * Drops any submit map left from an earlier session so that prepareQuestions starts a new one.
     */
    public UserSimulateExamModel(){
        DataCaChe.setSubMit(null);
    }


    @Override
    public void getQuestionInfo(final IUserSimulateExamView proxyView, final GetQuestionInfoListener getQuestionInfoListener) {

        Map<String,Object> map = new HashMap<>();
        // Only the login ticket is sent, as an empty string when none is stored.
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        HttpMethods.getInstance().simulateExam(new ProgressSubscriber<ExamQuestions>(new SubscriberOnNextListener<ExamQuestions>() {
            @Override
            public void onNext(ExamQuestions examQuestions) {
                if (examQuestions != null){
                    try {
                        // A serialisation failure is only logged; the count and cache steps below
                        // still run, and objWork keeps its previous value.
                        HomeWorkManager.objWork = new JSONObject(GsonUtil.toJson(examQuestions));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    maxIndex = examQuestions.getSubCount();
                    MessageHandlerList.sendMessage(SimulateExamFragment.class, 7,maxIndex);
                    // A count of 0 is still sent to the fragment first; then no packages are
                    // cached and a short toast is shown instead.
                    if(maxIndex > 0) {
                        DataCaChe.setIsDoes(false);
                        DataCaChe.setmPages(examQuestions.getPkgs());
                        // The paper id is saved under Constants.EXAM_WORKID only on this path;
                        // qryExamination does not save it.
                        SPTool.saveInt(Constants.EXAM_WORKID, examQuestions.getIdTstFileNo());
                        requestData();
                    } else {
                        ToastUtil.showShort(UIUtils.getmContext(),"没有题了");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failure is reported to the view here, whereas onError in qryExamination does
                // nothing.
                proxyView.error();
            }
        },MainActivity.getMainActivity(),false),map);
    }

    @Override
    public void qryExamination(int examId, String status) {
        Map<String,Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId",  SPTool.getInt("idUserNo",0));
        map.put("status",status);
        map.put("pperId", examId);
        HttpMethods.getInstance().qryGenPaper(new ProgressSubscriber<ExamQuestions>(new SubscriberOnNextListener<ExamQuestions>() {
            @Override
            public void onNext(ExamQuestions examQuestions) {
                if (examQuestions != null){
                    try {
                        HomeWorkManager.objWork = new JSONObject(GsonUtil.toJson(examQuestions));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    maxIndex = examQuestions.getSubCount();
                    MessageHandlerList.sendMessage(SimulateExamFragment.class, 7,maxIndex);
                    // Same flow as getQuestionInfo, except that a zero count shows no toast.
                    if(maxIndex > 0) {
                        DataCaChe.setIsDoes(false);
                        DataCaChe.setmPages(examQuestions.getPkgs());
                    requestData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },UIUtils.getmContext(),false),map);

    }

    @Override
    public void requestData() {
        //判断全局变量是否为空
        if(DataCaChe.getmPages() != null){
            MessageHandlerList.sendMessage(SimulateExamFragment.class, 6, "");
        }
    }

    public void prepareQuestions(){
        if(mSelects != null) {
            // Reuses an existing submit map, so entries from earlier calls stay; a new map is
            // created only when none exists.
            Map<String, SelectBean> subMit;
            subMit = DataCaChe.getSubMit();
            for (int i = 0; i < mSelects.size(); i++) {
                SelectBean qb = mSelects.get(i);
                if (subMit == null) {
                    subMit = new HashMap<String, SelectBean>();
                }
                //加载题库数据：mSelect----》》》subMit
                subMit.put(qb.getSubId() + "", qb);
                //加载添加数据：subMit----》》》mainlist
                if (mainlist == null) {
                    mainlist = new ArrayList<QuestionFragmentData>();
                }
                Bundle bundle = new Bundle();
                BaseFragment bf;
                QuestionFragmentData pb = new QuestionFragmentData();
                //带子题的为材料题
                if (qb.getSubjects() != null && qb.getSubjects().size() > 0) {
                    bf = new MaterialFragment();
                    pb.setSeq(qb.getSubjects().get(0).getSeq());
                } else {
                    bf = new QuestionsAnswerFragment();
                    pb.setSeq(qb.getSeq());
                }
                // The fragment receives the whole bean under the key "parament".
                bundle.putSerializable("parament", qb);
                bf.setArguments(bundle);
                pb.setBaseFragment(bf);
                pb.setSerial(qb.getOutlineSeq());
                pb.setSubid(qb.getSubId() + "");
                // getType must hold an integer string; otherwise parseInt throws
                // NumberFormatException and the method stops before the list is posted.
                pb.setType(Integer.parseInt(qb.getType()));
                mainlist.add(pb);
            }
            // Written back so that a newly created map becomes the shared one.
            DataCaChe.setSubMit(subMit);
            MessageHandlerList.sendMessage(SimulateExamFragment.class, 6, mainlist);
        }
    }

}
