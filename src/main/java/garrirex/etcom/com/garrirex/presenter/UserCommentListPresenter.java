/*
 * Presenter for a comment list. It forwards every request to a UserCommentListModel it creates
 * itself and pushes results to the proxy view. The caller configures the model through
 * setnClassId, setContentId and setType, and start then loads the list for the page the view
 * reports. Sending a comment hands the returned Discinfo to the view. updateRequest reloads the
 * list once the model reports success, and the idRefer value lives only in the model.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.model.IUserCommentListModel;
import garrirex.etcom.com.garrirex.model.UserCommentListModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCommentListView;

import java.util.List;

public class UserCommentListPresenter extends MvpBasePresenter<IUserCommentListView> {
    /**
     * Created in the constructor and never replaced, so every setting passed through this
     * presenter builds up in this one model instance.
     */
    private IUserCommentListModel iUserCommentListModel;

    public UserCommentListPresenter(Context context) {
        super(context);
        iUserCommentListModel = new UserCommentListModel();
    }

    public void setnClassId(String nClassId) {
        iUserCommentListModel.setnClassId(nClassId);
    }

    @Override
    public void start() {
        requestCommentList();
    }


    public void requestCommentList() {
        // The page is read from the view at call time, so the view must be attached before start
        // or any reload.
        iUserCommentListModel.requestCommentList(getProxyView().getPage(), new IUserCommentListModel.RequestCommentListListener() {
            @Override
            public void onNext(List<Discinfo> discussInfo) {
                getProxyView().initAdapter(discussInfo);

            }
        });
    }

    public void resetIdRefer() {
        iUserCommentListModel.resetIdRefer();
    }

    public int getIdRefer() {
        return iUserCommentListModel.getIdRefer();
    }


    public void sendComment(String message) {
        iUserCommentListModel.sendComment(message, new IUserCommentListModel.SendCommentListener() {
            @Override
            public void success(Discinfo discussInfo) {
                getProxyView().updateCommentView(discussInfo);
            }
        });
    }

    public void setContentId(String contentId) {
        iUserCommentListModel.setContentId(contentId);
    }

    public void setType(String type, String courseId) {
        iUserCommentListModel.setType(type, courseId);
    }

    public void updateIdRefer(Discinfo data) {
        iUserCommentListModel.updateIdRefer(data);
    }

    public void updateRequest() {
        iUserCommentListModel.updateRequest(new IUserCommentListModel.UpdateRequestListener() {
            @Override
            public void success() {
                requestCommentList();
            }
        });
    }
}
