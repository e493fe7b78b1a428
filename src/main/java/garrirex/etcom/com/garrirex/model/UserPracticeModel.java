/*
 * Groups three practice-screen requests, each sent with the stored ticket and user id. qryPassed
 * fetches the passed levels for a set, removes the cached PracticeSubMitFragment, and then gives
 * the list to the view. getStudyStatis fetches study statistics and caches them in DataCaChe.
 * getMonthSet keeps its latest reply for getMonthSetBeen. Both of the last two clear upCheckpoint.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ClassicBean;
import garrirex.etcom.com.garrirex.bean.MonthSetBean;
import garrirex.etcom.com.garrirex.bean.StudyBean;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.practice.PracticeSubMitFragment;
import garrirex.etcom.com.garrirex.view.IUserPracticeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPracticeModel implements IUserPracticeModel {

    private List<MonthSetBean> monthSetBeen;
    @Override
    public List<MonthSetBean> getMonthSetBeen() {
        // Returns null until a getMonthSet reply has arrived, and afterwards the latest reply.
        return monthSetBeen;
    }

    @Override
    public void qryPassed(int gtId, final IUserPracticeView iUserPracticeView) {
        Map map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("setId", gtId);
        HttpMethods.getInstance().qryPassed(new ProgressSubscriber<>(new SubscriberOnNextListener<List<ClassicBean>>() {
            @Override
            public void onNext(List<ClassicBean> classicBeen) {
                if (classicBeen != null) {
                    //清除提交页
                    FragmentFactory.removeFragment(PracticeSubMitFragment.class);
                    iUserPracticeView.onPassedGates(classicBeen);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, MainActivity.getMainActivity()), map);
    }

    private StudyBean mStudyBean;
    //当月学习统计
    @Override
    public void getStudyStatis(final GetStudyStatisListener getStudyStatisListener) {
        Map map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("userId", SPTool.getInt("idUserNo",0));
        map.put("type", "2");
        HttpMethods.getInstance().getDayInformation(new ProgressSubscriber<>(new SubscriberOnNextListener<StudyBean>() {
            // There is no null check here, so a null reply is stored, cached and passed on.
            @Override public void onNext(final StudyBean studyBean) {
                mStudyBean = studyBean;
                // Clears the flag that a successful subMitData set, whatever the reply.
                SPTool.saveBoolean("upCheckpoint", false);
                DataCaChe.setmStudyBean(mStudyBean);
                getStudyStatisListener.onSucess(mStudyBean);
            }
            @Override
            public void onError(Throwable e) {

            }
        },MainActivity.getMainActivity(),false),map);
    }

    /**
     * 获取月考计划
     */
    @Override
    public void getMonthSet(final GetMonthSetListener getMonthSetListener) {
        Map map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("userId", SPTool.getInt("idUserNo",0));
        HttpMethods.getInstance().monthSet(new ProgressSubscriber<>(new SubscriberOnNextListener<List<MonthSetBean>>() {
            @Override public void onNext(final List<MonthSetBean> monthSet) {
                SPTool.saveBoolean("upCheckpoint", false);
                // Each reply replaces the previous list, including with null.
                monthSetBeen = monthSet;
                getMonthSetListener.onSuccess(monthSetBeen);
            }
            @Override
            public void onError(Throwable e) {

            }
        },MainActivity.getMainActivity()),map);
    }

}
