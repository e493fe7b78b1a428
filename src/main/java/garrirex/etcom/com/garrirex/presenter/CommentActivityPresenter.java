/*
 * Presenter for a comment screen that forwards each call to a UserCommentModel it creates itself
 * and hands the model's results back to the comment view. The content id, class id and gtype must
 * be set before requests are made: gtype lives only here and is passed into every list and send
 * request, so it is null until setGtype is called. Reply targeting is kept in the model as an id
 * reference, which updateIdRefer sets, resetIdRefer clears and getIdRefer reads. After
 * updateRequest succeeds, the whole list is fetched again.
 */
package garrirex.etcom.com.garrirex.presenter;

import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.model.IUserCommentModel;
import garrirex.etcom.com.garrirex.model.UserCommentModel;
import garrirex.etcom.com.garrirex.view.IUserCommentView;

import java.util.List;

public class CommentActivityPresenter {
    private IUserCommentView mCommentView;
    private IUserCommentModel iUserCommentModel;
    private String gtype;


    public CommentActivityPresenter(IUserCommentView mCommentView) {
        this.mCommentView = mCommentView;
        iUserCommentModel = new UserCommentModel();
    }

    public void setnClassId(String nClassId) {
        iUserCommentModel.setnClassId(nClassId);
    }

    //获取评论数据
    public void start() {
        mCommentView.start();
        requestCommentList();
    }

    /**
     * The page number is read from the view on each call, so the view controls paging; the result
     * replaces the adapter data through initAdapter.
     */
    public void requestCommentList() {
        iUserCommentModel.requestCommentList(mCommentView.getPage(), gtype, new IUserCommentModel.RequestCommentListListener() {
            @Override
            public void success(List<Discinfo> discussInfo) {
               mCommentView.initAdapter(discussInfo);
            }
        });
    }

    public void setContentId(String contentId) {
        iUserCommentModel.setContentId(contentId);
    }

    /**
     * Only the single new comment returned by the model goes to the view, so the list is not
     * reloaded after sending.
     */
    public void sendComment(String comment) {
        iUserCommentModel.sendComment(comment, gtype, new IUserCommentModel.SendCommentListener() {
            @Override
            public void success(Discinfo discussInfo) {
                mCommentView.updateCommentView(discussInfo);
            }
        });
    }

    public void updateIdRefer(Discinfo data){
        iUserCommentModel.updateIdRefer(data);
    }

    /**
     * Reloads with the view's current page once the model reports success; nothing is reloaded on
     * failure because the listener has only a success path.
     */
    public void updateRequest(){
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
        this.gtype = gtype;
    }
}
