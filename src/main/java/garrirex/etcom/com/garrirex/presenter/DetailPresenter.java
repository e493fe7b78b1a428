/*
 * Performs the network requests for the video detail player: course info, posting a comment,
 * toggling a like, saving to favorites and loading a micro-lesson. Each method builds a parameter
 * map that starts with the login ticket from SPTool and calls HttpMethods with a
 * ProgressSubscriber. Results do not come back as return values. Each success is posted to the
 * DetailPlayer handler through MessageHandlerList under a fixed what code: 0 for course info, 2
 * for a new comment, 3 for the like status, 5 for a saved favorite and 6 for the loaded lesson.
 * Every onError is empty, so on failure the player gets no message.
 */
package garrirex.etcom.com.garrirex.presenter;

import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.DetailPlayer;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailPresenter {
    /**
     * Holds the like value chosen in setCsliked so that onNext can report the same value to the
     * player after the request returns.
     */
    private int status;

    /**
     * The course ids and lecture id come from DataCaChe, so that cache must be filled before this
     * is called.
     */
    public void getVideoInfo(DetailPlayer detailPlayer) {
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        mapId.put("courseIds", DataCaChe.getCourseIds());
        mapId.put("gtype", Constants.CONTENT_TYPE_TAG[9]);
        mapId.put("lectureId", DataCaChe.getIdLectNo());

        HttpMethods.getInstance().getCourseInfo(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CourseInfo>>() {
            @Override
            public void onNext(List<CourseInfo> courseInfos) {
                // A null or empty list sends no message, so the player keeps its current info.
                if (courseInfos != null && courseInfos.size() > 0) {
                    MessageHandlerList.sendMessage(DetailPlayer.class, 0, courseInfos);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, detailPlayer), mapId);
    }

    /**
     * idRefer is sent as idReferComment, which names the comment being replied to; idMiclassNo
     * becomes nClassId.
     */
    public void sendComment(DetailPlayer detailPlayer, String comment, int idRefer, int idMiclassNo) {
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        mapId.put("gtype", Constants.CONTENT_TYPE_TAG[9]);
        mapId.put("nClassId", idMiclassNo);
        mapId.put("sCommentText", comment);
        mapId.put("idReferComment", idRefer);

        HttpMethods.getInstance().sendComment(new ProgressSubscriber<>(new SubscriberOnNextListener<Discinfo>() {
            @Override
            public void onNext(Discinfo discinfo) {
                if (discinfo != null) {
                    MessageHandlerList.sendMessage(DetailPlayer.class, 2, discinfo);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, detailPlayer), mapId);
    }

    /**
     * A non-null miclassinfoBean takes precedence; otherwise the lesson id and current status come
     * from mCourseInfo, which must then have a non-null Miclassinfo.
     */
    public void setCsliked(DetailPlayer detailPlayer, CourseInfo mCourseInfo, CourseBean.MiclassinfoBean miclassinfoBean) {
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        if (miclassinfoBean != null) {
            mapId.put("nClassId", miclassinfoBean.getIdMiclassNo());
            // Toggles the like state, the one the player updates. A status of 0 or below sends 1
            // (like), anything above 0 sends 0. For example, uStatus 1 sends 0.
            status = miclassinfoBean.getuStatus() <= 0 ? 1 : 0;
            mapId.put("chUnsetStatus", status + "");          //1为喜欢0为不喜欢
        } else {
            mapId.put("nClassId", mCourseInfo.getMiclassinfo().getIdMiclassNo());
            int[] courseIds = DataCaChe.getCourseIds();
            // The micro-lesson's own status: the one the player updates and its menu shows.
            status = "1".equals(mCourseInfo.getMiclassinfo().getChUnsetStatus()) ? 0 : 1;
            mapId.put("chUnsetStatus", status + "");          //1为喜欢0为不喜欢
        }
        mapId.put("gtype", Constants.CONTENT_TYPE_TAG[9]);

        HttpMethods.getInstance().csliked(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Reports the value that was sent, not a value read from the response.
                MessageHandlerList.sendMessage(DetailPlayer.class, 3, status);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, detailPlayer), mapId);
    }

    /**
     * idCourseNo gets the micro-lesson number from whichever source is present, with the same
     * precedence as setCsliked.
     */
    public void saveFolder(DetailPlayer detailPlayer, CourseInfo mCourseInfo, CourseBean.MiclassinfoBean miclassinfoBean) {
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        if (miclassinfoBean != null) {
            mapId.put("idCourseNo", miclassinfoBean.getIdMiclassNo());
        } else {
            mapId.put("idCourseNo", mCourseInfo.getMiclassinfo().getIdMiclassNo());
        }
        mapId.put("chFavorType", Constants.CONTENT_TYPE_TAG[9]);
        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The message carries an empty string because the player needs only the event.
                MessageHandlerList.sendMessage(DetailPlayer.class, 5, "");
            }

            @Override
            public void onError(Throwable e) {

            }
        }, detailPlayer), mapId);
    }

    /**
     * Unlike the other methods, this one takes no player: progress is shown on MainActivity, and
     * gtype is the literal string "9".
     */
    public void getContent(String idFavorContent) {
        Map<String, Object> mapId = new HashMap<>();
        mapId.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        mapId.put("gtype", "9");
        mapId.put("nClassId", idFavorContent);
        HttpMethods.getInstance().courseInfo(new ProgressSubscriber<>(new SubscriberOnNextListener<CourseBean>() {
            @Override
            public void onNext(CourseBean courseBean) {
                if (courseBean != null) {
                    MessageHandlerList.sendMessage(DetailPlayer.class, 6, courseBean.getMiclassinfo());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), mapId);
    }

}
