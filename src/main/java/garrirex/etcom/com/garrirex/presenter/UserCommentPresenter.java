/*
 * Presenter for comments that keeps the view passed to its constructor and calls it directly
 * instead of through the proxy view. It adds a gType string, set by setGtype, which is sent with
 * both list requests and comment sends. Other state, including content id, class id and idRefer,
 * is held by the UserCommentModel built in the constructor. updateRequest reloads the list once
 * the model reports success.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.model.IUserCommentModel;
import garrirex.etcom.com.garrirex.model.UserCommentModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCommentView;

import java.util.List;

public class UserCommentPresenter extends MvpBasePresenter<IUserCommentView> {

    private final IUserCommentView userCommentView;
    private IUserCommentModel iUserCommentModel;
    /**
     * Null until setGtype is called. The model receives whatever value is current, so set it
     * before start or sendComment.
     */
    private String gType;

    public UserCommentPresenter(Context context, IUserCommentView userCommentView) {
        super(context);
        this.userCommentView = userCommentView;
        iUserCommentModel = new UserCommentModel();
    }

    public void setnClassId(String nClassId) {
        iUserCommentModel.setnClassId(nClassId);
    }

    @Override
    public void start() {
        requestCommentList();
    }

    public void requestCommentList() {
        // Reads the page from the stored view on each call, so a reload triggered by updateRequest
        // asks for whatever page the view reports at that moment.
        iUserCommentModel.requestCommentList(userCommentView.getPage(), gType, new IUserCommentModel.RequestCommentListListener() {
            @Override
            public void success(List<Discinfo> discussInfo) {
                userCommentView.initAdapter(discussInfo);
            }
        });
    }


    public void setContentId(String contentId) {
        iUserCommentModel.setContentId(contentId);
    }

    public void sendComment(String message) {
        iUserCommentModel.sendComment(message, gType, new IUserCommentModel.SendCommentListener() {
            @Override
            public void success(Discinfo discussInfo) {
                userCommentView.updateCommentView(discussInfo);
            }
        });
    }

    public void updateIdRefer(Discinfo data) {
        iUserCommentModel.updateIdRefer(data);
    }

    public void updateDiscussInfo(List<Discinfo> mData) {
        iUserCommentModel.updateDiscussInfo(mData);
    }

    public void updateRequest() {
        iUserCommentModel.updateRequest(new IUserCommentModel.UpdateRequestListener() {
            @Override
            public void success() {
                requestCommentList();
            }
        });
    }

    public void resetIdRefer() {
        iUserCommentModel.resetIdRefer();
    }

    public int getIdRefer() {
        return iUserCommentModel.getIdRefer();
    }

    public void setGtype(String gtype) {
        gType = gtype;
    }
}
