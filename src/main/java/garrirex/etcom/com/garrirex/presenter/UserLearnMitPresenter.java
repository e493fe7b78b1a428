/*
 * Builds the answer sheet for a checkpoint and submits it. initData flattens the cached answers
 * from DataCaChe into one list sorted by seq, counts the finished items, records where the first
 * unfinished one is, and passes both to the view. subMitData turns that same list into the request
 * body, posts it, and on a reply stores the result, marks the work as submitted and opens the
 * result page. initData must run before subMitData (start does this), because subMitData walks
 * mSelectBeen; clear empties both lists and drops the subscriber.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AnswerBean;
import garrirex.etcom.com.garrirex.bean.ClassicStatisBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.DAO.CoursePassGateDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnConfirmResultFragment;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnSubmitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：提交习题Presenter
 */
public class UserLearnMitPresenter extends MvpBasePresenter<IUserLearnSubmitView> {

    /**
     * The flattened, seq-sorted answer items that initData builds and subMitData reads.
     */
    private List<SelectBean> mSelectBeen;
    private ProgressSubscriber subscriber;
    /**
     * The per-question request maps from the last subMitData call, kept so clear can empty them.
     */
    private List<Map> subList;


    public UserLearnMitPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * Passed to UserLearnWorkPresenter with message 4 by noticeScroll.
     */
    private int unIndex = -1;

    public void initData() {
        // Both cursors are reset to 0 so the loop below can use getSeq()==0 to tell that no first
        // unfinished item has been recorded yet.
        DataCaChe.setUnIdex(0);
        DataCaChe.setSeq(0);
        if (mSelectBeen == null) {
            mSelectBeen = new ArrayList<>();
        }
        mSelectBeen.clear();
        Map<String, SelectBean> subMit = DataCaChe.getSubMit();
        Iterator<Map.Entry<String, SelectBean>> iterator = subMit.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SelectBean> next = iterator.next();
            SelectBean selectBean = next.getValue();
            // A group entry contributes its sub-questions instead of itself; a plain entry is
            // added as is.
            List<SelectBean> subjects = selectBean.getSubjects();
            if (subjects == null) {
                mSelectBeen.add(selectBean);
            } else {
                mSelectBeen.addAll(subjects);
            }
        }
        int complete = 0;
        boolean isWork = true;
        //排序
        MySort.sortList(mSelectBeen, "seq", "ASC");
        if (mSelectBeen != null) {
            for (SelectBean sb : mSelectBeen) {
                if (sb.getIsWork() > 0) {//已作习题
                    complete++;
                } else {
                    // isWork stays true until the first unfinished item is reached, so it ends
                    // true only when every item is done.
                    if (isWork) {//第一个未做的习题
                        isWork = false;
                        if (DataCaChe.getSeq() == 0) {
                            // A numbered sub-question (serial > 0) stores its outline seq as the
                            // unit index and its serial as seq. Otherwise the outline seq alone
                            // becomes seq. For example, outlineSeq 3 with serial 2 sets unIdex 3
                            // and seq 2, while serial 0 sets only seq 3.
                            if (sb.getSerial() > 0) {
                                DataCaChe.setUnIdex(sb.getOutlineSeq());
                                DataCaChe.setSeq(sb.getSerial());
                            } else {
                                DataCaChe.setSeq(sb.getOutlineSeq());
                            }
                        }
                    }
                }
            }
        }
        //判断是否完成多少个
        getProxyView().isDoWork(isWork, complete);
        getProxyView().setMaterAdapter(mSelectBeen);
    }

    public void noticeScroll() {
        //改变本地做过状态
        MessageHandlerList.sendMessage(UserLearnWorkPresenter.class, 2, false);
        //隐藏提交
        MessageHandlerList.sendMessage(UserLearnWorkPresenter.class, 4, unIndex);
    }

    public void subMitData() {
        //重组Map
        Map dataMap = new HashMap();
        // The ticket, user id and work id come from SPTool, and they default to an empty ticket
        // and 0 ids when absent.
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));//登录票据
        dataMap.put("userId", SPTool.getInt("idUserNo", 0));
        dataMap.put("workId", SPTool.getInt("parament", 0));
        subList = new ArrayList<>();
        for (SelectBean selectBean : mSelectBeen) {
            Map map = new HashMap();
            map.put("subId", selectBean.getSubId());
            map.put("type", selectBean.getType());
            String userAnswer = selectBean.getUserAnswer();
            // A null or empty answer becomes "" so the splits below never receive null.
            if (StringUtil.isEmpty(userAnswer)) {
                userAnswer = "";
            }
            int indexOf = userAnswer.indexOf("§");
            List<String> ansers = new ArrayList<>();
            // The test is indexOf > 0, so § is a separator only after position 0. "A§B" gives [A,
            // B], but "§A" falls through to the other branches.
            if (indexOf > 0) {
                String[] split = userAnswer.split("§");
                if (split != null) {
                    for (int j = 0; j < split.length; j++) {
                        ansers.add(split[j]);
                    }
                }
            } else {
                // Type 7 (matching) ignores the answer string and takes each AnswerBean's own user
                // answer, in list order.
                if ("7".equals(selectBean.getType())) {//是否是连线题
                    List<AnswerBean> answers = selectBean.getAnswers();
                    for (AnswerBean an : answers) {
                        ansers.add(an.getUserAnswer());
                    }
                } else {
                    // Other types split on commas: "A,C" gives [A, C], and "" gives one empty
                    // string.
                    String[] split = userAnswer.split(",");
                    ansers = new ArrayList<>();
                    if (split != null) {
                        for (int j = 0; j < split.length; j++) {
                            ansers.add(split[j]);
                        }
                    }
                }
            }
            map.put("answers", ansers);
            List<String> pics = selectBean.getImages();
            // When an item has no images, pics is left out of the map instead of being sent as
            // null.
            if (pics != null) {
                map.put("pics", pics);
            }
            subList.add(map);
        }
        dataMap.put("subjects", subList);
        //关卡购买状态
        Map map = new HashMap();
        // The gate list always holds exactly one entry: this checkpoint's id, the same value as
        // workId, with isBuy "0".
        map.put("isBuy", "0");
        map.put("gtId", dataMap.get("workId"));
        List<Map> gList = new ArrayList<>();
        gList.add(map);
        dataMap.put("gtList", gList);
        // The subscriber is kept in a field so clear can release it.
        subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<ClassicStatisBean>() {
            @Override
            public void onNext(ClassicStatisBean classicStatisBean) {
                // A null reply is ignored, and the user stays on this screen.
                if (classicStatisBean != null) {
                    //获取交卷返回通过状态
                    CoursePassGateDao.updataCoursePass(classicStatisBean.getRetFlag(), classicStatisBean.getScore(), classicStatisBean.getRrate(),
                            classicStatisBean.getCredit(), getProxyView().getGtId());
                    //将已所有未完习题完成的缓存置为true
                    DataCaChe.setIsSub(true);
                    // The result and the flags are all cached before the result fragment starts,
                    // so they are in place when that page opens.
                    SPTool.saveBoolean("Learning_complete", true);
                    DataCaChe.setmClassicStatisBean(classicStatisBean);
                    FragmentFactory.startFragment(MainActivity.getMainActivity(), LearnConfirmResultFragment.class);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, getContext());
        HttpMethods.getInstance().submitStuAnswer(subscriber, dataMap);
    }

    @Override
    public void start() {
        // Each start rebuilds the list, so the sheet reflects the cache as it is now.
        initData();
    }

    @Override
    public void clear() {
        if (subList != null) {
            subList.clear();
        }
        subList = null;
        if (mSelectBeen != null) {
            // Each item is cleared before the list is emptied and dropped, so initData must run
            // again before subMitData.
            for (SelectBean sb : mSelectBeen) {
                sb.clear();
            }
            mSelectBeen.clear();
        }
        mSelectBeen = null;
        subscriber = null;
        super.clear();
    }

}
