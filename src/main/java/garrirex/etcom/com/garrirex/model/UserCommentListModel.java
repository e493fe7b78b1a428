/*
 * Loads and posts comments for one content item. Its type, id and optional course id must be set
 * beforehand through setType and setContentId. requestCommentList pages through the discussion.
 * sendComment posts text as a reply to the comment whose number is held in idRefer, which is 0
 * after resetIdRefer. Listeners are called only on success, since both error handlers are empty.
 */
package garrirex.etcom.com.garrirex.model;

import android.text.TextUtils;

import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.Discuss;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class UserCommentListModel implements IUserCommentListModel {

    private String contentId;

    private String nClassId;

    /**
     * Number of the comment being replied to. It is 0 before any updateIdRefer and after
     * resetIdRefer.
     */
    private int idRefer;

    private boolean isRequest = false;

    private String courseId;

    private String type;

    /**
     * Rebuilt on every request, so values from one call never leak into the next.
     */
    private Map map;

    @Override
    public void requestCommentList(int page, final RequestCommentListListener requestCommentListListener) {
        map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("currpage", page);
        map.put("gtype", type);
        // contentId is sent under the "nClassId" key. The nClassId field itself is not sent.
        map.put("nClassId", contentId);
        // The course id is optional: a null or empty value leaves the key out.
        if (!TextUtils.isEmpty(courseId)) {
            map.put("courseId", courseId);
        }
        ProgressSubscriber<Discuss> mProgressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<Discuss>() {
            @Override
            public void onNext(Discuss discuss) {
                if (discuss != null) {
                    requestCommentListListener.onNext(discuss.getDiscussInfo());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity());
        HttpMethods.getInstance().getDiscusss(mProgressSubscriber, map);
    }

    @Override
    public void updateIdRefer(Discinfo data) {
        // The comment's number string is converted with StringUtil.toInt, and the next sendComment
        // sends it as idReferComment.
        idRefer = StringUtil.toInt(data.getIdCommentNo());
    }

    @Override
    public void resetIdRefer() {
        idRefer = 0;
    }

    @Override
    public int getIdRefer() {
        return idRefer;
    }

    @Override
    public void updateRequest(UpdateRequestListener updateRequestListener) {
        // Reports success once and clears the flag, so a second call does nothing until isRequest
        // is set again.
        if (isRequest) {
            isRequest = !isRequest;
            updateRequestListener.success();
        }
    }

    @Override
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void setType(String type, String courseId) {
        this.type = type;
        this.courseId = courseId;
    }

    @Override
    public void sendComment(String comment, final SendCommentListener sendCommentListener) {
        map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("gtype", type);
        map.put("nClassId", contentId);
        if (!TextUtils.isEmpty(courseId)) {
            map.put("courseId", courseId);
        }
        map.put("sCommentText", comment);
        // idRefer is not reset here, so later comments keep replying to the same comment until
        // resetIdRefer runs.
        map.put("idReferComment", idRefer);
        HttpMethods.getInstance().sendComment(new ProgressSubscriber<>(new SubscriberOnNextListener<Discinfo>() {
            @Override
            public void onNext(Discinfo discinfo) {
                sendCommentListener.success(discinfo);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void setnClassId(String nClassId) {
        this.nClassId = nClassId;
    }
}
