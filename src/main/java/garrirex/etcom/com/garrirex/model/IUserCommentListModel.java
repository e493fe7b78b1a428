/*
 * Loads, sends and likes Discinfo comments for a content item. The ids these calls use are
 * supplied through setters: setType, setContentId and setnClassId. An int idRefer can be read,
 * reset or updated.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.Discinfo;

import java.util.List;

public interface IUserCommentListModel {
    interface RequestCommentListListener {
        void onNext(List<Discinfo> discinfoList);
    }

    void requestCommentList(int index, RequestCommentListListener requestCommentListListener);

    //点赞
    interface UpdateRequestListener {
         void success();
    }
    void updateRequest(UpdateRequestListener updateRequestListener);

    //评论,回复评论
    interface SendCommentListener {
        void success(Discinfo discinfo);
    }

    void sendComment(String replyInfo, SendCommentListener sendCommentListener);

    void setType(String topClassId, String nClassId);

    void setContentId(String contentId);
    int getIdRefer();
    void setnClassId(String str);
    //重置
    void resetIdRefer();
    /**
     * Takes a Discinfo from which idRefer is updated.
     */
    void updateIdRefer(Discinfo info);
}
