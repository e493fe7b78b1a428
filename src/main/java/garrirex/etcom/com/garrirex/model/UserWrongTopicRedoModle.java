/*
 * Loads wrong-topic questions for a redo session and submits the user's redo answers. doPositon
 * and newPositon each fetch a list of TopicRedoBean and pass it to the view's setPageUI.
 * submitRedoProblem reads two maps from DataCaChe that are keyed by record number, one for
 * selected-choice answers and one for subjective redo answers. It turns every answered entry into
 * a ProblemAnswer inside a single RedoProblem and counts answered and correct entries in fields.
 * It then sends the data as compressed JSON and reports the two counts through submitComplete,
 * either at once when nothing was answered or when the request succeeds.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.bean.request.ProblemAnswer;
import garrirex.etcom.com.garrirex.bean.request.RedoProblem;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringCompressUtil;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.view.IUserWrongTopicRedoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserWrongTopicRedoModle implements IUserWrongTopicRedoModle {

    /**
     * Number of answered questions found by the latest submitRedoProblem call.
     */
    private int dontCount = 0;
    /**
     * Number of those answered questions whose right status is "1".
     */
    private int correct = 0;
    private int page = 0;

    private int idRecordNo;
    public UserWrongTopicRedoModle(){
        // The record number is read once from SPTool under "idRecordNo", default 0, when the model
        // is created.
        this.idRecordNo = SPTool.getInt("idRecordNo",0);
    }

    @Override
    public void doPositon(Context context, final IUserWrongTopicRedoView view) {
        page ++;
        Map<String,Object> params = new HashMap<>();
        params.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        // flag comes from SPTool under "redo", default 0.
        params.put("flag", SPTool.getInt("redo",0));
        params.put("page",0);


        HttpMethods.getInstance().doFromPosition(new ProgressSubscriber<List<TopicRedoBean>>(new SubscriberOnNextListener<List<TopicRedoBean>>() {
            @Override
            public void onNext(List<TopicRedoBean> topicRedoBeen) {
                if (topicRedoBeen != null) {
                    view.setPageUI(topicRedoBeen);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },context),params);

    }

    @Override
    public void newPositon(Context context, final IUserWrongTopicRedoView view) {
        Map<String,Object> params = new HashMap<>();
        params.put("sLoginTicket", SPTool.getString("sLoginTicket",""));

        HttpMethods.getInstance().newPosition(new ProgressSubscriber<List<TopicRedoBean>>(new SubscriberOnNextListener<List<TopicRedoBean>>() {
            @Override
            public void onNext(List<TopicRedoBean> topicRedoBeen) {
                if (topicRedoBeen != null) {
                    view.setPageUI(topicRedoBeen);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },context),params);
    }

    @Override
    public void submitRedoProblem(final Context context, final IUserWrongTopicRedoView view, int flag) {
        // Each key becomes the idRecordNo of its ProblemAnswer.
        Map<Integer, SelectBean> selectProblems = DataCaChe.getSelectProblems();

        RedoProblem redoProblem = null;
        List<ProblemAnswer> problemAnswers = new ArrayList<>();
        // Both counters are reset here because the success callback reads them later, after the
        // request returns.
        dontCount = 0;
        correct = 0;
        if (selectProblems != null) {
            for (Map.Entry<Integer, SelectBean> entries : selectProblems.entrySet()) {
                SelectBean selectBean = entries.getValue();
                //选中错题本里的选项才发请求
                if (!StringUtil.isEmpty(selectBean.getUserAnswer())) {
                    dontCount ++;
                    // RedoProblem is created only on the first answered question, so it stays null
                    // when nothing was answered, and that null decides at the end whether a
                    // request is sent.
                    if (redoProblem == null) {
                        redoProblem = new RedoProblem();
                        redoProblem.setsLoginTicket(SPTool.getString("sLoginTicket",""));
                    }

                    ProblemAnswer problemAnswer = new ProblemAnswer();
                    problemAnswer.setIdRecordNo(entries.getKey());
                    problemAnswer.setType(selectBean.getType());//问题类型
                    problemAnswer.setRightStatus(selectBean.getRightStatus());//问题答对答错

                    // The right status is a numeric string; "1" counts as correct, any other
                    // number does not, and a non-numeric value makes Integer.valueOf throw.
                    if (Integer.valueOf(selectBean.getRightStatus()) == 1) {
                        correct++;
                    }

                    //用户选择提交
                    problemAnswer.setAnswers(
                            Arrays.asList(selectBean.getUserAnswer().split(",")));
                    //整理全部问题选项
                    problemAnswers.add(problemAnswer);
                }
            }
            // Both loops append to the same problemAnswers list, so with two choice answers and
            // one subjective answer the RedoProblem ends up holding all three.
            if (problemAnswers != null && redoProblem != null) {
                redoProblem.setDatas(problemAnswers);//记录（选择的）答案数据，主观选项多个在一起传
            }
        }

        //主观重作,多个
        Map<Integer, SelectBean> selectBeanMap = DataCaChe.getRedoBeanMap();
        // A missing subjective map leaves only the choice answers collected above.
        if (selectBeanMap != null){
            for (Map.Entry<Integer,SelectBean> entries:selectBeanMap.entrySet()){
                SelectBean mSelect = entries.getValue();
                if (mSelect != null){
                    //设置此次提交问题的ID
                    if (!StringUtil.isEmpty(mSelect.getUserAnswer())) {
                        dontCount++;

                        if (redoProblem == null) {
                            redoProblem = new RedoProblem();
                            redoProblem.setsLoginTicket(SPTool.getString("sLoginTicket", ""));
                        }
                        ProblemAnswer problemAnswer = new ProblemAnswer();
                        problemAnswer.setIdRecordNo(entries.getKey());
                        problemAnswer.setType(mSelect.getType());//问题类型
                        problemAnswer.setRightStatus(mSelect.getRightStatus());//问题答对答错

                        if (Integer.valueOf(mSelect.getRightStatus()) == 1) {
                            correct++;
                        }

                        //用户选择提交 选择题
                        if ("7".equals(mSelect.getType())) {//填空题，问题选项为list
                            List<String> ansers = new ArrayList<>();
                            List<AnswerBean> answers = mSelect.getAnswers();
                            for (AnswerBean an : answers) {
                                ansers.add(StringUtil.isEmpty(an.getUserAnswer())?"":an.getUserAnswer());
                            }

                            problemAnswer.setAnswers(ansers);

                        } else {
                            // Other types split the comma-joined answer, so "A,C" is sent as
                            // ["A","C"].
                            problemAnswer.setAnswers(Arrays.asList(mSelect.getUserAnswer().split(",")));
                        }
                        //整理全部问题选项
                        problemAnswers.add(problemAnswer);
                    }
                }
            }

            if (problemAnswers != null && redoProblem != null) {
                redoProblem.setDatas(problemAnswers);//记录（选择的）答案数据，主观选项多个在一起传
            }
        }

        // With nothing answered, submitComplete(0, 0) is called at once and no request is made.
        if (redoProblem == null) {//用户没有作题不发送请求
            view.submitComplete(dontCount, correct);
        } else {
            // The method's flag goes inside the RedoProblem, while the request map's own "flag" is
            // always 1.
            redoProblem.setFlag(flag);

            Map<String,Object> params = new HashMap<>();
            params.put("flag",1);
            // The RedoProblem is turned into JSON by GsonUtil and then passed through
            // StringCompressUtil.compress before it is sent as "data".
            params.put("data", StringCompressUtil.compress(GsonUtil.toJson(redoProblem)));

            HttpMethods.getInstance().submitRedoProblem(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // The counts come from the fields when the response arrives, so another submit
                    // before then would reset them.
                    view.submitComplete(dontCount, correct);
                }

                @Override
                public void onError(Throwable e) {

                }
            },context),params);
        }
    }
}
