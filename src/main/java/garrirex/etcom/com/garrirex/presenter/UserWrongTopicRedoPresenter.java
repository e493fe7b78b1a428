/*
 * Drives redoing wrong topics. It first picks a starting position, then submits each answer's
 * right or wrong status. Every call passes the context and the proxy view to the redo model.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.model.IUserWrongTopicRedoModle;
import garrirex.etcom.com.garrirex.model.UserWrongTopicRedoModle;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserWrongTopicRedoView;

public class UserWrongTopicRedoPresenter extends MvpBasePresenter<IUserWrongTopicRedoView>{

    private IUserWrongTopicRedoModle redoModle = new UserWrongTopicRedoModle();

    public UserWrongTopicRedoPresenter(Context context) {
        super(context);
    }


    /**
     * The start path depends only on newCnt: for example, newCnt 3 calls newPositon, while newCnt
     * 0 goes through doPosition.
     */
    public void fromPosition(int newCnt, int totalCnt){
        if (newCnt != 0){
            redoModle.newPositon(getContext(), getProxyView());
        }else {
            doPosition();
        }
    }


    public void doPosition(){
        redoModle.doPositon(getContext(), getProxyView());
    }

    /**
     * Description：对错处理
     * @param status
     */
    public void submitRedo(int status){
        redoModle.submitRedoProblem(getContext(), getProxyView(), status);
    }
}
