/*
 * Loads course information for the ids set through setClassId and saves a course to favorites.
 * getCourse sends whatever array setClassId last stored, so setClassId must be called first or a
 * null array is sent. updateIndex only records the position in index.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.WricourBean;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserWorksModel implements IUserWorksModel {

    private int index;
    private int[] courseIds;

    @Override
    public void getCourse(final GetCourseListener getCourseListener) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("courseIds", courseIds);
        map.put("gtype", Constants.CONTENT_TYPE_TAG[10]);
        // The listener is called only for a non-empty list; an empty or null result and any error
        // are ignored.
        HttpMethods.getInstance().getCourseInfo(new ProgressSubscriber<List<CourseInfo>>(new SubscriberOnNextListener<List<CourseInfo>>() {
            @Override
            public void onNext(List<CourseInfo> courseInfos) {
                if (courseInfos != null && courseInfos.size() > 0) {
                    getCourseListener.success(courseInfos);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void saveFolder(final WricourBean mWricourBean, final SaveFolderListener saveFolderListener) {
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idCourseNo", mWricourBean.getIdNo());
        map.put("chFavorType", Constants.CONTENT_TYPE_TAG[10]);
        // The response is ignored except to trigger success, which reports the course id as a
        // string.
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Marks the saved course itself as collected.
                mWricourBean.setChCollectStatus("1");
                saveFolderListener.success(mWricourBean.getIdNo()+"");
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void setClassId(int[] class_id) {
        this.courseIds = class_id;
    }

    @Override
    public void updateIndex(int position) {
        this.index = position;
    }
}
