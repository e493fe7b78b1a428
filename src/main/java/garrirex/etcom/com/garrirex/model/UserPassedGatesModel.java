/*
 * getData requests the passed-gate list with the stored ticket, the user id and the book id from
 * DataCaChe, and forwards only non-empty results. nextQuestion walks mCourses through the shared
 * index and updates DataCaChe.isNext after each step.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.bean.PassedGatesBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPassedGatesModel implements IUserPassedGatesModel {

    @Override
    public void getData(Context mContext, final GetDataListener getDataListener) {
        Map map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        // If no user id has been stored, 0 is sent.
        map.put("userId", SPTool.getInt("idUserNo",0));
        map.put("bkId", DataCaChe.getBoolId());
        HttpMethods.getInstance().gatPassedGates(new ProgressSubscriber<>(new SubscriberOnNextListener<List<PassedGatesBean>>() {
            @Override public void onNext(List<PassedGatesBean> mPassedGatesBeen) {
                // Null or empty lists are dropped, so the listener hears only about non-empty
                // data.
                if(mPassedGatesBeen!=null && mPassedGatesBeen.size()>0){
                    getDataListener.success(mPassedGatesBeen);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },mContext),map);
    }

    /**
     * Starts at 1, so the first nextQuestion call returns the element at position 1.
     */
    private int index = 1;
    private List<CoursesPassedgateBean> mCourses;
    @Override
    public void nextQuestion(NextQuestionListener nextQuestionListner) {
        if(mCourses!=null && mCourses.size()>0){
            if(index < mCourses.size()){
                nextQuestionListner.onNextQuestion(mCourses.get(index));
                index++;
                // isNext stays true while items remain. With three courses, the first call returns
                // item 1 (isNext true), the second returns item 2 (isNext false), and the third
                // does nothing.
                DataCaChe.setIsNext(index < mCourses.size());

            }
        }
    }
}
