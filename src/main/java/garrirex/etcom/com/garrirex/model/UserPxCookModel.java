/*
 * Sends the requests for one course screen: loading the course, flipping its unset status, and
 * saving it to favorites. Every call replaces the shared map and subscriber fields with new
 * objects, so clear only reaches the most recent request. setCsliked sends mClassId, which has to
 * be stored through setmClassId first. Results reach the caller only through the listener passed
 * to each call.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPxCookModel implements IUserPxCookModel {
    private Map map;
    /**
     * Subscriber of the latest request, kept so that clear can unsubscribe it.
     */
    private ProgressSubscriber subscriber;
    /**
     * Course id sent by setCsliked; null until setmClassId is called.
     */
    private String mClassId;

    @Override
    public void initData(int[] classId, final InitDataListener initDataListener) {
        map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        map.put("courseIds", classId);
        map.put("gtype", Constants.CONTENT_TYPE_TAG[6]);
        subscriber = new ProgressSubscriber<List<CourseInfo>>(new SubscriberOnNextListener<List<CourseInfo>>() {
            @Override
            public void onNext(List<CourseInfo> courseInfos) {
                // Only the first course of the response reaches the listener. An empty or null
                // list reports failed, just as a request error does.
                if (courseInfos != null && courseInfos.size() > 0) {
                    initDataListener.success(courseInfos.get(0));
                } else {
                    initDataListener.failed();
                }
            }

            @Override
            public void onError(Throwable e) {
                initDataListener.failed();
            }
        }, MainActivity.getMainActivity());
        HttpMethods.getInstance().getCourseInfo(subscriber, map);
    }

    @Override
    public void setCsliked(CourseInfo mData, final SetCslikedListener cslikedListener) {
        map = new HashMap();
        map.put("sLoginTicket",SPTool.getString("sLoginTicket",""));
        map.put("nClassId",mData.getLectInfo().getIdLectNo());
        // Sends whatever setmClassId stored last, or null if it was never called.
        map.put("courseId", mClassId);
        map.put("gtype", Constants.CONTENT_TYPE_TAG[6]);
        // Sends the opposite of the current status: a chUnsetStatus of 1 sends 0, and 0 or below
        // sends 1.
        final int status = mData.getChUnsetStatus() > 0 ? 0 : 1;
        map.put("chUnsetStatus", "" + (status));
        subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The listener gets the status that was sent, so the caller can show it without
                // reloading the course.
                cslikedListener.success(status);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity());
        HttpMethods.getInstance().csliked(subscriber, map);
    }

    @Override
    public void saveFolder(CourseInfo mData, final SaveFolderListener saveFolderListener) {
        map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
        // Unlike the list model, this request is sent regardless of the current collected status.
        map.put("idCourseNo", mData.getLectInfo().getIdLectNo());
        map.put("chFavorType", Constants.CONTENT_TYPE_TAG[6]);
        subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                saveFolderListener.success();
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity());
        HttpMethods.getInstance().saveFolder(subscriber,map);
    }

    @Override
    public void setmClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    @Override
    public String getmClassId() {
        return this.mClassId;
    }

    @Override
    public void clear() {
        // Unsubscribes the latest request and drops both references; later calls create new ones,
        // so the model can still be used after clear.
        if (subscriber != null){
            subscriber.unsubscribe();
            subscriber = null;
        }
        if (map != null){
            map.clear();
            map = null;
        }
    }
}
