/*
 * Prepares and submits the answers for one practice gate. initData flattens DataCaChe.getSubMit()
 * into mSelectBeen, sorts by seq, counts finished items, records where the first unfinished item
 * sits, and posts the count and the numbered list to PracticeSubMitFragment. subMitData builds one
 * answer entry per bean in mSelectBeen and sends them. initData must therefore run first. A
 * successful submit sets upCheckpoint, which UserPracticeModel clears later.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.ClassicStatisBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.practice.PracticeSubMitFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserPracticeMitModel implements IUserPracticeMitModel {

    @Override
    public int getUnIndex() {
        return unIndex;
    }

    @Override
    public void setUnIndex(int unIndex) {
        this.unIndex = unIndex;
    }
    private List<Map> subList;


    @Override
    public void initData(int gtId) {
        
        // Both values are reset so that the first unfinished item found below sets them.
        DataCaChe.setUnIdex(0);
        DataCaChe.setSeq(0);
        if(mSelectBeen==null){
            mSelectBeen = new ArrayList<>();
        }else{
            mSelectBeen.clear();
        }

        Map<String, SelectBean> subMitBeanMap = DataCaChe.getSubMit();
        for (Iterator<Map.Entry<String, SelectBean>> it = subMitBeanMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, SelectBean> item = it.next();
            SelectBean mSelectBean = item.getValue();
            // A bean without subjects is a single question; otherwise its subjects are added in
            // its place.
            if (mSelectBean.getSubjects() == null) {
                mSelectBeen.add(mSelectBean);
            } else {
                mSelectBeen.addAll(mSelectBean.getSubjects());
            }
        }
        MySort.sortList(mSelectBeen, "seq", "ASC");
        // Resets numbering so that getSorting starts from 1 after each initData.
        subSeq = 1;
        unIndex = -1;
        boolean isWork = true;
        int complete = 0;
        if (mSelectBeen != null) {
            for (SelectBean selectBean : mSelectBeen) {
                // An isWork value above 0 counts as finished.
                if (selectBean.getIsWork() > 0) {
                    complete++;
                } else {
                    // Only the first unfinished item in sorted order sets the position.
                    if (isWork) {
                        isWork = false;
                        if (DataCaChe.getSeq() == 0) {
                            // With serial 4 and outlineSeq 2, unIdex becomes 2 and seq becomes 4.
                            // With serial 0, the unIndex field and seq both take outlineSeq.
                            if (selectBean.getSerial() > 0) {
                                DataCaChe.setUnIdex(selectBean.getOutlineSeq());
                                DataCaChe.setSeq(selectBean.getSerial());
                            } else {
                                unIndex = selectBean.getOutlineSeq();
                                DataCaChe.setSeq(selectBean.getOutlineSeq());
                            }
                        }
                    }
                }
            }
        }
        // Message code 1 carries the finished count, and code 2 carries the numbered list.
        MessageHandlerList.sendMessage(PracticeSubMitFragment.class, 1, complete);
        MessageHandlerList.sendMessage(PracticeSubMitFragment.class, 2, getSorting(mSelectBeen));
    }


    private int subSeq = 1;
    private int unIndex = -1;
    /**
     * 标题开始顺序
     */
    @Override
    public List<SelectBean> getSorting(List<SelectBean> mDatas) {
        // Numbers continue from the subSeq field. Three items after initData get 1, 2 and 3, and
        // subSeq ends at 4.
        if (mDatas == null) {
            mDatas = null;
        } else {
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSubSeq(subSeq);
                subSeq++;
            }
        }
        return mDatas;
    }

    private List<SelectBean> mSelectBeen;

    /**
     * 数据提交
     * 1.选择题
     * 2.填空，解答，综合题
     */
    @Override
    public void subMitData(int gtId, final SubMitDataListener subMitDataListener) {
        Map dataMap = new HashMap<>();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("userId", SPTool.getInt("idUserNo", 0));
        dataMap.put("workId", gtId);
        
        subList = new ArrayList<>();
        for (SelectBean selectBean: mSelectBeen) {
            Map map = new HashMap<>();
            map.put("subId", selectBean.getSubId());
            map.put("type", selectBean.getType());
            String userAnswer = selectBean.getUserAnswer();
            // The type string is parsed as an integer, so a non-numeric type throws
            // NumberFormatException. For type 7, the answer is rebuilt from the sub-answers.
            if (Integer.valueOf(selectBean.getType()) == 7) {
                userAnswer = "";
                List<AnswerBean> list = selectBean.getAnswers();
                if(list!=null&&list.size()>0){
                    boolean flag = false;
                    for(AnswerBean answerBean:list){
                        // The first answer sets the flag, and every later answer is preceded by a
                        // comma.
                        if(flag){
                            userAnswer = userAnswer + ",";
                        }else{
                            if(!flag){
                                flag = true;
                            }else{
                                flag = false;
                            }
                        }
                        if(StringUtil.isEmpty(answerBean.getUserAnswer())){
                            // Blank sub-answers become the placeholder, and the bean itself is
                            // changed. String.split drops trailing empty strings, so the
                            // placeholder keeps those slots. For example, "A,B,未做" yields ["A",
                            // "B", ""], whereas "A,B," would yield only ["A", "B"].
                            answerBean.setUserAnswer("未做");
                        }
                        userAnswer = userAnswer + answerBean.getUserAnswer();
                    }
                }
            }
            // A null answer becomes "", which splits into a single empty string, so answers holds
            // [""].
            if(StringUtil.isEmpty(userAnswer)){
                userAnswer = "";
            }
            // Any answer containing commas is sent as several list entries.
            String [] answer = userAnswer.split(",");
            List<String> ansers = new ArrayList<>();
            if(answer!=null){
                for(int i=0;i<answer.length;i++){
                    ansers.add(answer[i].equals("未做")?"":answer[i]);
                }
            }
            map.put("answers",ansers);
            subList.add(map);
        }
        dataMap.put("subjects", subList);
        HttpMethods.getInstance().submitGtAnswer(new ProgressSubscriber<>(new SubscriberOnNextListener<ClassicStatisBean>() {
            @Override
            public void onNext(ClassicStatisBean classicStatisBean) {
                if (classicStatisBean != null) {
                    // upCheckpoint is set here, and getStudyStatis and getMonthSet clear it.
                    SPTool.saveBoolean("upCheckpoint",true);
                    DataCaChe.setIsSub(true);
                    DataCaChe.setmClassicStatisBean(classicStatisBean);
                    subMitDataListener.success();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other requests, a failure is reported to the listener; a null reply
                // calls neither method.
                subMitDataListener.failed();
            }
        }, MainActivity.getMainActivity()), dataMap);
    }
}
