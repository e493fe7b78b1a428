/*
 * Loads the details of a list of courses once and marks one of them as collected after a save
 * succeeds. initData requests the courses for the given ids only while nothing is cached, and
 * keeps the first non-empty response in courseInfos. updateIndex records which row the caller is
 * working on, and the success callback of saveFolder writes the collected status into courseInfos
 * at that index. For that write to work, initData must have succeeded and updateIndex should be
 * called before saveFolder's response arrives.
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

public class UserPxCookListModel implements IUserPxCookListModel {

    /**
     * Request parameters, replaced by each request call.
     */
    private Map map;
    /**
     * Cached course list; stays null until a non-empty response arrives, and after that initData
     * sends nothing.
     */
    private List<CourseInfo> courseInfos;
    /**
     * Row set by updateIndex; 0 until it is called.
     */
    private int index;

    @Override
    public void initData(int[] classId, final InitDataListener initDataListener) {
        // Once a list is cached, later calls neither send a request nor call the listener, even
        // when the ids differ.
        if (courseInfos == null){
            map = new HashMap();
            map.put("sLoginTicket",SPTool.getString("sLoginTicket",""));
            map.put("courseIds", classId);
            map.put("gtype", Constants.CONTENT_TYPE_TAG[6]);
            HttpMethods.getInstance().getCourseInfo(new ProgressSubscriber<List<CourseInfo>>(new SubscriberOnNextListener<List<CourseInfo>>() {
                @Override
                public void onNext(List<CourseInfo> mData) {
                    // A null or empty response leaves courseInfos null, so the next initData call
                    // sends the request again.
                    if (mData != null && mData.size() > 0){
                        courseInfos = mData;
                        initDataListener.success(courseInfos);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            }, MainActivity.getMainActivity()), map);
        }
    }

    @Override
    public void saveFolder(CourseInfo mData, final SaveFolderListener saveFolderListener) {
        // Only a status of zero or below sends the request; a positive status returns without
        // calling the listener.
        if (mData.getChCollectStatus() <= 0){
            map = new HashMap();
            map.put("sLoginTicket", SPTool.getString("sLoginTicket",""));
            map.put("idCourseNo", mData.getLectInfo().getIdLectNo());
            map.put("chFavorType", Constants.CONTENT_TYPE_TAG[6]);
            HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Updates the cached entry at the stored index, not mData: after
                    // updateIndex(2), the third cached course gets status 1.
                    courseInfos.get(index).setChCollectStatus(1);
                    saveFolderListener.success();
                }

                @Override
                public void onError(Throwable e) {

                }
            }, MainActivity.getMainActivity()),map);
        }
    }

    @Override
    public void updateIndex(int position) {
        index = position;
    }
}
