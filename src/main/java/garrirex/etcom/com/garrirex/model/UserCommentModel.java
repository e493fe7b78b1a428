/*
 * Lists and posts comments like the list model, but it picks the request parameters from gtype and
 * from ids held in DataCaChe rather than from values set in advance. requestCommentList and
 * sendComment share one chain of branches that fills gtype, nClassId and courseId. They then add
 * either the page number, or the comment text with the reply target idRefer. Each call replaces
 * the map field.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.Discuss;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCommentModel implements IUserCommentModel {

    private String                                 contentId;

    private int                                    idRefer;

    private String                                 nClassId;

    private boolean                                isRequest = false;

    private Map                                    map;

    @Override
    public void requestCommentList(int page, String gtype, final RequestCommentListListener requestCommentListListener) {
        map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("currpage", page);

        // The branches are tried in order. gtype "9" sends gtype as given, nClassId and the first
        // cached course id. "8" and "12" send the matching Constants.CONTENT_TYPE_TAG entry with
        // ids from DataCaChe. For any other gtype, the branch depends on which of contentId and
        // nClassId are set.
        if(StringUtil.isEqual("9",gtype)){
            map.put("gtype", gtype);
            map.put("nClassId", nClassId);
            int[] courseIds = DataCaChe.getCourseIds();
            // A null or empty course id array leaves courseId out.
            if(courseIds!=null && courseIds.length>0){
                map.put("courseId",courseIds[0]);
            }
        }  else if (StringUtil.isEqual("8", gtype)) {
            map.put("gtype", Constants.CONTENT_TYPE_TAG[8]);
            map.put("nClassId", DataCaChe.getIdLectNo());
            map.put("courseId", DataCaChe.getBookId());
        } else if (StringUtil.isEqual("12", gtype)) {
            map.put("gtype", Constants.CONTENT_TYPE_TAG[12]);
            map.put("nClassId", nClassId);
            // The cached gt id becomes a string by concatenation, so 42 is sent as "42".
            map.put("courseId", "" + DataCaChe.getGtId());
        } else if (StringUtil.isEmpty(contentId) && StringUtil.isEmpty(nClassId)) {
            map.put("gtype", Constants.CONTENT_TYPE_TAG[6]);
            map.put("nClassId", DataCaChe.getIdLectNo());
            map.put("courseId", DataCaChe.getBookId());
        } else if (StringUtil.isNotEmpty(nClassId)) {
            map.put("gtype", Constants.CONTENT_TYPE_TAG[4]);
            map.put("nClassId", nClassId);
        } else {
            map.put("gtype", Constants.CONTENT_TYPE_TAG[10]);
            map.put("nClassId", contentId);
        }

        ProgressSubscriber<Discuss> mProgressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<Discuss>() {
            @Override
            public void onNext(Discuss discuss) {
                if (discuss != null) {
                    // Only the discussion's info list is passed on, and a null response calls
                    // nothing.
                    requestCommentListListener.success(discuss.getDiscussInfo());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity());
        HttpMethods.getInstance().getDiscusss(mProgressSubscriber, map);
    }

    @Override
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void setnClassId(String nClassId) {
        this.nClassId = nClassId;
    }

    @Override
    public void sendComment(String comment,String gtype,
                            final SendCommentListener sendCommentLitener) {
        map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // Mirrors the chain in requestCommentList, so a posted comment is filed under the same
        // item the list shows.
        if(StringUtil.isEqual("9",gtype)){
            map.put("gtype", gtype);
            map.put("nClassId", nClassId);
            int[] courseIds = DataCaChe.getCourseIds();
            if(courseIds!=null && courseIds.length>0){
                map.put("courseId",courseIds[0]);
            }
        }  else if (StringUtil.isEqual("8", gtype)) {
            map.put("gtype", Constants.CONTENT_TYPE_TAG[8]);
            map.put("nClassId", DataCaChe.getIdLectNo());
            map.put("courseId", DataCaChe.getBookId());
        } else if(StringUtil.isEqual("12",gtype)){
            map.put("gtype", Constants.CONTENT_TYPE_TAG[12]);
            map.put("nClassId", nClassId);
            map.put("courseId", "" + DataCaChe.getGtId());
        } else if (StringUtil.isEmpty(contentId) && StringUtil.isEmpty(nClassId)) {
            map.put("gtype", Constants.CONTENT_TYPE_TAG[6]);
            map.put("nClassId", DataCaChe.getIdLectNo());
            map.put("courseId", DataCaChe.getBookId());
        } else if(StringUtil.isNotEmpty(nClassId)){
            map.put("gtype", Constants.CONTENT_TYPE_TAG[4]);
            map.put("nClassId", nClassId);
        }  else{
            map.put("gtype", Constants.CONTENT_TYPE_TAG[10]);
            map.put("nClassId", contentId);
        }

        map.put("sCommentText", comment);
        // Sends whichever reply target the last updateIdRefer or resetIdRefer left behind.
        map.put("idReferComment", idRefer);
        HttpMethods.getInstance().sendComment(new ProgressSubscriber<>(new SubscriberOnNextListener<Discinfo>() {
            @Override
            public void onNext(Discinfo discinfo) {
                // discinfo is forwarded without a null check, unlike the list callback.
                sendCommentLitener.success(discinfo);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    @Override
    public void updateIdRefer(Discinfo data) {
        idRefer = StringUtil.toInt(data.getIdCommentNo());
    }

    @Override
    public void updateDiscussInfo(List<Discinfo> mData) {

    }

    @Override
    public void updateRequest(UpdateRequestListener updateRequestListener) {
        // One-shot: the flag is cleared after success is reported.
        if (isRequest) {
            isRequest = !isRequest;
            updateRequestListener.success();
        }
    }

    @Override
    public void resetIdRefer() {
        idRefer = 0;
    }

    @Override
    public int getIdRefer() {
        return idRefer;
    }
}
