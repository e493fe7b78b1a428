/*
 * Loads the course info list for a lecture and lets the view replace the entry at a tracked
 * position. It also sends favorite and like-toggle requests for a course's lecture. getData sets
 * mCourseInfos and resets dataIndex, updateDataIndex moves the position, and dataChange writes at
 * it, so dataChange needs a successful getData first.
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
import garrirex.etcom.com.garrirex.view.IUserLessonView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLessonModel implements IUserLessonModel {

    private List<CourseInfo> mCourseInfos;
    /**
     * Position within mCourseInfos that dataChange overwrites. It is set by updateDataIndex and
     * reset to 0 by each successful load.
     */
    private int dataIndex;


    @Override
    public void getData(final IUserLessonView userLessonView, String classId, String gType, int lectureId, final GetDataListener getDataListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // Course ids come from DataCaChe, not from the classId argument.
        map.put("courseIds", DataCaChe.getCourseIds());
        map.put("gtype", gType);
        map.put("lectureId", lectureId);
        HttpMethods.getInstance().getCourseInfo(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CourseInfo>>() {
            @Override
            public void onNext(List<CourseInfo> courseInfos) {
                // The field is assigned before the check, so an empty or null result also replaces
                // any earlier list.
                mCourseInfos = courseInfos;
                if(mCourseInfos == null || mCourseInfos.size() <= 0){
                    // With nothing to show, the view gets its empty layout and the listener is not
                    // called.
                    userLessonView.showNotLayout(0);
                    return;
                }

                dataIndex = 0;
                getDataListener.success(courseInfos);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void dataChange(CourseInfo mCourseInfo) {
        // Replaces rather than inserts, so dataIndex must be within the loaded list.
        mCourseInfos.set(dataIndex, mCourseInfo);
    }

    @Override
    public void updateDataIndex(int position) {
        dataIndex = position;
    }

    @Override
    public void saveFolder(CourseInfo mData, final SaveFolderListener saveFolderListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // The lecture number of the course is sent as the course id, and the favorite type is
        // taken from entry 7 of Constants.CONTENT_TYPE_TAG.
        map.put("idCourseNo", mData.getLectInfo().getIdLectNo());
        map.put("chFavorType", Constants.CONTENT_TYPE_TAG[7]);
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                saveFolderListener.success();
            }

            @Override
            public void onError(Throwable e) {
            }
        }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void setCsliked(CourseInfo mData, final SetCslikedListener setCslikedListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", mData.getLectInfo().getIdLectNo());
        map.put("gtype", Constants.CONTENT_TYPE_TAG[7]);
        // Sends the opposite state: a current status above 0 sends 0, and 0 or below sends 1. For
        // example, 2 gives 0 and 0 gives 1.
        final int status = mData.getChUnsetStatus() > 0 ? 0 : 1;
        map.put("chUnsetStatus", status + "");
        HttpMethods.getInstance().csliked(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // mData itself is not updated here; the new status reaches the caller only through
                // the listener.
                setCslikedListener.success(status);
            }

            @Override
            public void onError(Throwable e) {
            }
        }, MainActivity.getMainActivity()), map);
    }
}
