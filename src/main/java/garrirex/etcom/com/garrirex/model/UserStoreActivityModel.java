/*
 * Fetches course content for one favourite class and course. It maps a display type label to a
 * numeric gtype code, sends the request, and passes any non-null CourseBean to the listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import java.util.HashMap;
import java.util.Map;

public class UserStoreActivityModel implements IUserStoreActivityModel{

    @Override
    public void getContent(Context mContext, String type, String courseId, String idFavorContent, GetContentListener getContentListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));

        // Each label is compared in turn, and since the labels all differ at most one matches,
        // e.g. "试卷" sets gtype "1". A label that matches none, including "题目", which
        // UserStoreModel.getType maps to "4", sends no gtype at all. type must be non-null or
        // equals throws.
        if (type.equals("全部")){
            map.put("gtype","0");
        }
        if (type.equals("试卷")){
            map.put("gtype","1");
        }
        if (type.equals("题包")){
            map.put("gtype","2");
        }
        if (type.equals("练习")){
            map.put("gtype","3");
        }
        if (type.equals("课程")){
            map.put("gtype","5");
        }
        if (type.equals("讲义")){
            map.put("gtype","6");
        }
        if (type.equals("教案")){
            map.put("gtype","7");
        }
        if (type.equals("课件")){
            map.put("gtype","8");
        }
        if (type.equals("微课")){
            map.put("gtype","9");
        }
        if (type.equals("作文")){
            map.put("gtype","10");
        }
        if (type.equals("期刊")){
            map.put("gtype","11");
        }
        // idFavorContent is sent as nClassId and courseId as idCourseNo.
        map.put("nClassId", idFavorContent);
        map.put("idCourseNo", courseId);
        HttpMethods.getInstance().courseInfo(new ProgressSubscriber<CourseBean>(new SubscriberOnNextListener<CourseBean>() {
            @Override
            public void onNext(CourseBean courseBean) {
                // A null response gets no callback, and onError does nothing, so the listener is
                // not called in either case.
                if (courseBean != null){
                    getContentListener.success(courseBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },mContext),map);
    }
}
