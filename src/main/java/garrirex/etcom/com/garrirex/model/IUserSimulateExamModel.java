/*
 * Contract for a mock-exam model that fetches question info for a view and reports the progress
 * maximum and a request trigger through a listener. It can also request, query and clear its data.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.view.IUserSimulateExamView;

public interface IUserSimulateExamModel {

    interface GetQuestionInfoListener{
        void setProgressMax(int examPosition);
        void onRequestQuestionDataListener();
    }
    void getQuestionInfo(IUserSimulateExamView view,GetQuestionInfoListener listener);
    void requestData();
    void qryExamination(int examId,String weixin);
    void clearData();

}
