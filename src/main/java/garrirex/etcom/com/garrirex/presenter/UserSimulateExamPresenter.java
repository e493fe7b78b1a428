/*
 * Thin bridge between a mock exam view and its model. Every method delegates directly, and the
 * model can call back into the presenter when it needs question data.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.model.IUserSimulateExamModel;
import garrirex.etcom.com.garrirex.model.UserSimulateExamModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSimulateExamView;

/**
 *
 * 模拟考试试卷封装页面
 **/

public class UserSimulateExamPresenter extends MvpBasePresenter<IUserSimulateExamView> {

    private IUserSimulateExamModel iUserSimulateExamModel = new UserSimulateExamModel();

    public UserSimulateExamPresenter(Context context) {
        super(context);
    }

    public void getQuestionInfo(){
        // The model receives the proxy view itself. Through onRequestQuestionDataListener it
        // triggers requestQuestionData, so data requests can start from the model side as well as
        // from callers.
        iUserSimulateExamModel.getQuestionInfo(getProxyView(), new IUserSimulateExamModel.GetQuestionInfoListener() {
            @Override
            public void setProgressMax(int size) {
            }

            @Override
            public void onRequestQuestionDataListener() {
                requestQuestionData();
            }
        });

    }

    public void requestQuestionData(){
        iUserSimulateExamModel.requestData();
    }

    public void qryExamination(int examId,String status){
        iUserSimulateExamModel.qryExamination(examId,status);
    }

    /**
     * Clearing the presenter empties the model's data.
     */
    @Override
    public void clear() {
        iUserSimulateExamModel.clearData();
    }
}
