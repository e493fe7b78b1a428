/*
 * Tracks the gates (checkpoints) of one course lecture and which of them the user has submitted.
 * getGates loads the list and counts submitted gates. updateIndex, beginGate and getGate move the
 * current position through the list and mirror it into DataCaChe. doHandle marks a gate as
 * submitted. A gate counts as submitted when its submitStatus is above 0. Every method except
 * getGates and clear expects the list to be loaded first.
 */
package garrirex.etcom.com.garrirex.model;

import android.os.Message;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.DAO.CoursePassGateDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnDetailsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLearnDetailsModel implements IUserLearnDetailsModel {

    private int mCurrentCoursesPassedgateBeanIndex, subMit;

    private List<CoursesPassedgateBean> mCoursesPassedgateBeanList;

    /**
     * Set by getGate to whether any unsubmitted gate remains.
     */
    private boolean mIsHasNextGate = true;

    public UserLearnDetailsModel() {
        // A fresh model starts with isSub false, so its first getGates resets the position to 0.
        DataCaChe.setIsSub(false);
    }

    @Override
    public List<CoursesPassedgateBean> getCoursesPassedgateBeanList() {
        return mCoursesPassedgateBeanList;
    }


    @Override
    public void getGates(String idlessonNo, int idlectNo, final GetGatesListener getGatesListener) {
        // When DataCaChe reports isSub, the current position is kept across the reload.
        if (!DataCaChe.isSub()) {
            mCurrentCoursesPassedgateBeanIndex = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("corsId", DataCaChe.getBookId());
        // A lecture number of 0 means the parameter is left out.
        if (idlectNo != 0) {
            map.put("idLectureNo", idlectNo);
        }
        if (StringUtil.isNotEmpty(idlessonNo)) {
            if (!DataCaChe.isSyncCourse) {
                map.put("fromExt", "1");
            }
            // idlessonNo must be numeric, or Integer.valueOf throws. The fromExt flag is sent only
            // when the course is not a sync course.
            map.put("idLessonNo", Integer.valueOf(idlessonNo));
        }
        HttpMethods.getInstance().
                queryCourses(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CoursesPassedgateBean>>() {
                    @Override
                    public void onNext(List<CoursesPassedgateBean> coursesPassedgateBeen) {
                        if (coursesPassedgateBeen != null) {
                            mCoursesPassedgateBeanList = coursesPassedgateBeen;
                            subMit = 0;
                            // Counts submitted gates. For example, statuses [1, 0, 2] give
                            // success(2, 3).
                            for (int i = 0; i < mCoursesPassedgateBeanList.size(); i++) {
                                if(mCoursesPassedgateBeanList.get(i).getSubmitStatus() > 0) {
                                    subMit++;
                                }
                            }
                            getGatesListener.success(subMit, mCoursesPassedgateBeanList.size());
                            // The list is stored locally through CoursePassGateDao after the
                            // listener has been told.
                            CoursePassGateDao.insertCourses(coursesPassedgateBeen);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void updateIndex(int position) {
        mCurrentCoursesPassedgateBeanIndex = position;
        DataCaChe.setCheckpointIndex(mCurrentCoursesPassedgateBeanIndex);
    }

    @Override
    public void beginGate(CoursesPassedgateBean coursesPassedgateBean, NextQuestionListner nextGateListener) {
        // The position moves past the gate being started, so isNext describes the following gate.
        // For a list of 3, a position of 1 becomes 2 and isNext is true if gate 2 is unsubmitted;
        // a position of 2 becomes 3, which is out of range, so isNext is false.
        mCurrentCoursesPassedgateBeanIndex++;
        DataCaChe.setIsDoes(false);
        DataCaChe.setIsNext(mCurrentCoursesPassedgateBeanIndex < mCoursesPassedgateBeanList.size() && mCoursesPassedgateBeanList.get(mCurrentCoursesPassedgateBeanIndex).getSubmitStatus() < 1);
        DataCaChe.setNextTAG(LearnDetailsFragment.class);
        SPTool.saveInt("parament", coursesPassedgateBean.getGtId());
        // An already submitted gate opens the error-parsing view for its gate id; otherwise the
        // whole list and the gate's name are shared through DataCaChe and the gate is started.
        if (coursesPassedgateBean.getSubmitStatus() > 0) {
            DataCaChe.setIsParsing(true);
            DataCaChe.setGtId(coursesPassedgateBean.getGtId());
            nextGateListener.toErrorParsing();
        } else {
            DataCaChe.setLearnWorks(mCoursesPassedgateBeanList);
            DataCaChe.setShareTitle(coursesPassedgateBean.getGtName());
            nextGateListener.nextGate(coursesPassedgateBean);
        }
    }

    @Override
    public void getGate(DoHomeWorkListener doHomeWorkListener) {
        mIsHasNextGate = false;
        // With no list, mIsHasNextGate stays false and the listener is not called.
        if(mCoursesPassedgateBeanList == null || mCoursesPassedgateBeanList.size() <= 0){
            return;
        }
        // Selects the first unsubmitted gate. For example, statuses [1, 1, 0, 0] select index 2.
        for (int i = 0; i < mCoursesPassedgateBeanList.size(); i++) {
            if (mCoursesPassedgateBeanList.get(i).getSubmitStatus() < 1) {
                mIsHasNextGate = true;
                mCurrentCoursesPassedgateBeanIndex = i;
                break;
            }
        }
        if (mIsHasNextGate) {
            DataCaChe.setCheckpointIndex(mCurrentCoursesPassedgateBeanIndex);
            doHomeWorkListener.success(mCoursesPassedgateBeanList.get(mCurrentCoursesPassedgateBeanIndex));
        }
    }

    @Override
    public void doHandle(Message msg) {
        // msg.obj must be an Integer index into the loaded list. Setting the status to 1 makes
        // getGate and beginGate treat that gate as done.
        int checkpointIndex = (int) msg.obj;
        mCoursesPassedgateBeanList.get(checkpointIndex).setSubmitStatus(1);
    }

    @Override
    public void clear() {
        // Each bean is cleared before the list itself is emptied and dropped.
        if (mCoursesPassedgateBeanList != null) {
            for (int i = 0; i < mCoursesPassedgateBeanList.size(); i++) {
                CoursesPassedgateBean coursesPassedgateBean = mCoursesPassedgateBeanList.get(i);
                if (coursesPassedgateBean != null) {
                    coursesPassedgateBean.clear();
                }
            }
            mCoursesPassedgateBeanList.clear();
            mCoursesPassedgateBeanList = null;
        }
    }
}
