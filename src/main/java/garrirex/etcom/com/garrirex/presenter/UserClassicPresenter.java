package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.os.Message;

import garrirex.etcom.com.garrirex.bean.ClassicBean;
import garrirex.etcom.com.garrirex.model.IUserClassicModel;
import garrirex.etcom.com.garrirex.model.UserClassicModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserClassicView;

import java.util.List;

/**
 * Drives a question sequence through a UserClassicModel and the bound view. passedGates loads the
 * list of questions into the view. Answering runs in a chain: handleMsg records a submitted index,
 * next() asks the model for the following question, and nextQuestion lets the model check it and
 * open the parsing screen with an id. setCheckpointIndex sets the model's current position for
 * that chain.
 */
public class UserClassicPresenter extends MvpBasePresenter<IUserClassicView> {
    private IUserClassicModel iUserClassicModel = new UserClassicModel();

    public UserClassicPresenter(Context context) {
        super(context);
    }

    public void passedGates(int idGtdateNo) {
        iUserClassicModel.passedGates(idGtdateNo, new IUserClassicModel.OnPassedGatesListener() {
            @Override
            public void onPassedGates(List<ClassicBean> mDatas) {
                getProxyView().next(mDatas);
            }
        });
    }

    /**
     * The view is told only through the buyed callback, so it navigates only when the model calls
     * it.
     */
    public void nextQuestion(ClassicBean data, int position) {
        iUserClassicModel.nextQuestion(data, position, new IUserClassicModel.OnNextQuestionListener() {
            @Override
            public void buyed(int id) {
                getProxyView().toPaesing(id);
            }
        });
    }


    //答题
    public void next() {
        iUserClassicModel.next(new IUserClassicModel.OnNextListener() {
            @Override
            public void onNext(ClassicBean classicBean, int index) {
                nextQuestion(classicBean, index);
            }
        });
    }

    //handler
    public void handleMsg(Message msg) {
        // Only what 0 is handled, and its obj must be an Integer index; any other code is ignored.
        // For example what 0 with obj 3 marks index 3 as submitted and then moves on to the next
        // question.
        switch (msg.what) {
            case 0:
                iUserClassicModel.updateCheckPointIndexSubmitStatus((Integer) msg.obj);
                next();
                break;
        }
    }

    public void setCheckpointIndex(int position) {
        iUserClassicModel.setCheckpointIndex(position);
    }
}
