/*
 * Like the comment-list model, but requestCommentList and sendComment also take an apiType string.
 * Ids are set through setnClassId and setContentId, and idRefer can be read, reset or updated from
 * a Discinfo. updateDiscussInfo takes a Discinfo list.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.Discinfo;

import java.util.List;

/**
 * 评论,回复评论
 */

public interface IUserCommentModel {
    //请求评论列表
    interface RequestCommentListListener {
        void success(List<Discinfo> itemInfoList);
    }

    void requestCommentList(int index, String apiType, RequestCommentListListener requestCommentListListener);

    //发送评论
    interface SendCommentListener {
        void success(Discinfo discinfo);
    }

    void sendComment(String replyInfo, String apiType, SendCommentListener sendCommentListener);

    //点赞
    interface UpdateRequestListener {
        void success();
    }

    void updateRequest(UpdateRequestListener updateRequestListener);

    //延迟加载项目讨论的评论数据
    interface StartListener{
        void success(List<Discinfo> listinfo);
        void failed();
    }


    //获取idRefer
    int getIdRefer();

    /**
     * Passes in a list of Discinfo items for the implementation to take over.
     */
    void updateDiscussInfo(List<Discinfo> discinfoArrayList);


    //重置1, 只换班用的
    void setnClassId(String str);

    void setContentId(String s);

    void updateIdRefer(Discinfo info);

    //重置
    void resetIdRefer();
}
