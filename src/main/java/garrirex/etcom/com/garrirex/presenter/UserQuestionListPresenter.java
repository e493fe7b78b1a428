/*
 * Loads a page of question content through UserQuestionListModel and hands it to the view.
 * getContent passes its category, class and difficulty filters, query type, page number and
 * first-load flag straight to the model. On success the list goes to setContent and then the
 * refresh indicator stops. Error and cancel only stop the refresh.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SubByConBean;
import garrirex.etcom.com.garrirex.model.IUserQuestionListModel;
import garrirex.etcom.com.garrirex.model.UserQuestionListModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserQuestionListView;

import java.util.List;

public class UserQuestionListPresenter extends MvpBasePresenter<IUserQuestionListView> {

    private IUserQuestionListModel iUserQuestionListModel=new UserQuestionListModel();
    public UserQuestionListPresenter(Context context) {
        super(context);
    }

    public void getContent(String categoryStr,List classId,List diffLevel,int queryType,int pageNo,boolean isfirst){
        // The listener reaches the view through getProxyView() each time a callback fires, not
        // when the request is made; loading and finish leave the view untouched.
        iUserQuestionListModel.getContent(getContext(), isfirst, categoryStr, classId, diffLevel, queryType, pageNo, new IUserQuestionListModel.GetContentListener() {
            @Override
            public void loading() {
            }

            @Override
            public void success(List<SubByConBean> httpRespons) {
                getProxyView().setContent(httpRespons);
                getProxyView().stopRefresh();
            }

            @Override
            public void error() {
                getProxyView().stopRefresh();
            }

            @Override
            public void finish() {

            }

            @Override
            public void cancel() {
                getProxyView().stopRefresh();
            }
        });
    }
}
