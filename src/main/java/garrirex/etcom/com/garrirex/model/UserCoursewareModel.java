/*
 * Sends courseware requests and keeps the most recent course list. Requests include loading the
 * list, toggling "like" and saving to a folder. Each request builds a parameter map that starts
 * with the stored login ticket, and hands it to HttpMethods with a ProgressSubscriber bound to the
 * main activity. A successful load stores the list and resets the selected index. dataChange and
 * clear then work on that stored list, so a load must succeed before dataChange is used.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 课件模块
 */
public class UserCoursewareModel implements IUserCoursewareModel {
    /**
     * Position in mCourseInfos that dataChange overwrites. It is set to 0 on each non-empty load
     * and can be moved with setDataIndex.
     */
    private int dataIndex;
    /**
     * Holds the same list instance the success listener receives, so changes made here are visible
     * to the listener's holder.
     */
    private ArrayList<CourseInfo> mCourseInfos;

    /**
     * The server keys are filled as follows: courseType goes under "pId", pId goes under
     * "lectureId", and typeServer goes under "gtype". The course ids come from DataCaChe.
     */
    @Override
    public void getCourseInfo(int courseType, String typeServer, int pId, final GetCourseInfoListener getCourseInfoListener) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("courseIds",DataCaChe.getCourseIds());
        dataMap.put("pId", courseType);
        dataMap.put("gtype", typeServer);
        dataMap.put("lectureId", pId);

        HttpMethods.getInstance().getCourseInfo(new ProgressSubscriber<>(
                new SubscriberOnNextListener<ArrayList<CourseInfo>>() {
                    @Override
                    public void onNext(ArrayList<CourseInfo> courseInfos) {
                        mCourseInfos = courseInfos;
                        // A null or empty result is still stored in mCourseInfos, but the index is
                        // not reset and the listener is not called.
                        if (mCourseInfos != null && mCourseInfos.size() > 0) {
                            dataIndex = 0;
                            getCourseInfoListener.success(mCourseInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, MainActivity.getMainActivity()), dataMap);
    }

    /**
     * 喜欢点击
     */
    @Override
    public void setCsliked(CourseInfo courseInfo, final SetLikeListener mSetLikeListener) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("nClassId", courseInfo.getCourseInfo().getIdDocNo());
        dataMap.put("gtype", Constants.CONTENT_TYPE_TAG[8]);
        // The value sent is the opposite of the current state. A chUnsetStatus of 2 sends "0", and
        // a chUnsetStatus of 0 sends "1".
        int status = (courseInfo.getCourseInfo().getChUnsetStatus() > 0 ? 0 : 1);  //当前课题状态（是否喜欢）
        dataMap.put("chUnsetStatus", status + "");

        HttpMethods.getInstance().csliked(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The listener receives the status that was sent, not a value read back from the
                // response.
                mSetLikeListener.success(status);
            }

            @Override
            public void onError(Throwable e) {

            }
        },   MainActivity.getMainActivity()), dataMap);
    }

    @Override
    public void saveFolder(final CourseInfo courseInfo, final CollectListener mCollectListener) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        dataMap.put("idCourseNo", courseInfo.getCourseInfo().getIdDocNo());
        // The favourite type uses the same CONTENT_TYPE_TAG entry (index 8) that the like request
        // sends as "gtype".
        dataMap.put("chFavorType", Constants.CONTENT_TYPE_TAG[8]);
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                mCollectListener.success();
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), dataMap);
    }

    /**
     * Replaces the course at dataIndex. It throws if no list has been loaded or after clear(), and
     * also if dataIndex is outside the list's size.
     */
    @Override
    public void dataChange(CourseInfo courseInfo) {
        mCourseInfos.set(dataIndex, courseInfo);
    }

    /**
     * No bounds check is done here, so a bad index only fails later in dataChange.
     */
    @Override
    public void setDataIndex(int index) {
        this.dataIndex = index;
    }

    /**
     * Clears each course, then empties and drops the list. Because the list is shared, the
     * listener's copy is emptied as well.
     */
    @Override
    public void clear() {
        if (mCourseInfos != null) {
            for (int i = 0; i < mCourseInfos.size(); i++) {
                CourseInfo courseInfo = mCourseInfos.get(i);
                if (null != courseInfo) {
                    courseInfo.clear();
                }
            }
            mCourseInfos.clear();
            mCourseInfos = null;
        }
    }
}
