package garrirex.etcom.com.garrirex.presenter;

import android.os.Message;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.model.IUserCollectionContentLearnModel;
import garrirex.etcom.com.garrirex.model.UserCollectionContentLearnModel;
import garrirex.etcom.com.garrirex.view.IUserCollectionContentLearnView;

import java.util.List;

/**
 * Runs gate-based answering for a collected course, with the view given to the constructor. The
 * IUserBasePresenter methods are empty, so attachView does not bind a view. getGates loads the
 * gates and the submitted count. Answering runs in a chain: handleMsg passes the message to the
 * model and calls doHomeWork, the model picks an index, and nextQuestion chooses between the
 * parsing screen and a new question screen. All state lives in the model, which this presenter
 * creates and owns.
 */
public class UserCollectionContentLearnPresenter implements IUserBasePresenter {
    private IUserCollectionContentLearnView mDetailsView;
    private IUserCollectionContentLearnModel iUserCollectionContentLearnModel;

    public UserCollectionContentLearnPresenter(IUserCollectionContentLearnView mDetailsView) {
        this.mDetailsView = mDetailsView;
        iUserCollectionContentLearnModel = new UserCollectionContentLearnModel();
    }

    //获取关卡信息
    public void getGates(String courseId) {
        iUserCollectionContentLearnModel.getGates(courseId, new IUserCollectionContentLearnModel.GetGatesListener() {
            @Override
            public void onSuccess(List<CoursesPassedgateBean> mDatas, int submit, int size) {
                mDetailsView.initAdapter(mDatas);
                mDetailsView.setSubmit(submit, mDatas.size());
            }
        });
    }

    //答题
    public void nextQuestion(int posion) {
        iUserCollectionContentLearnModel.nextQuestion(posion, new IUserCollectionContentLearnModel.IsBoughtListener() {
            // isParsing true shows the parsing screen and ignores the bean; false opens a new
            // question screen with the bean.
            @Override
            public void isBought(boolean isParsing, CoursesPassedgateBean coursesPassedgateBean) {
                if (isParsing) {
                    mDetailsView.toPrasingFragment();
                } else {
                    mDetailsView.toNewFragment(coursesPassedgateBean);
                }
            }
        });
    }

    //答题
    public void doHomeWork() {
        iUserCollectionContentLearnModel.doHomeWork(new IUserCollectionContentLearnModel.DoHomeWorkListener() {
            @Override
            public void onDoHomeWork(List<CoursesPassedgateBean> mDatas, int index) {
                nextQuestion(index);
            }
        });
    }

    public void handleMsg(Message msg) {
        // Only what 0 is handled: the model handles the whole message first, then doHomeWork picks
        // the next question, so that choice can reflect the message just handled.
        switch (msg.what) {
            case 0:
                iUserCollectionContentLearnModel.doHandler(msg);
                doHomeWork();
                break;
        }
    }

    @Override
    public void attachView(Object view) {

    }

    @Override
    public void dettachView() {

    }

    @Override
    public void start() {

    }
}
