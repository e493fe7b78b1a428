/*
 * Loads FineInfo for a homework and class through UserFineModel and drives the view's loading
 * state. The loading callback shows the indicator, failure hides it, and success passes the data
 * to setFineInfo. It also turns answer sheets into answer lists by delegating to the model.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AnswerList;
import garrirex.etcom.com.garrirex.bean.AnswerSheet;
import garrirex.etcom.com.garrirex.bean.FineInfo;
import garrirex.etcom.com.garrirex.model.IUserFineModel;
import garrirex.etcom.com.garrirex.model.UserFineModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserFineView;

import java.util.List;

public class UserFinePresenter extends MvpBasePresenter<IUserFineView>{
    private IUserFineModel iUserFineModel=new UserFineModel();
    public UserFinePresenter(Context context) {
        super(context);
    }

    public void getFineInfo(String homeworkId,String classId){
        iUserFineModel.getFineInfo(getContext(), homeworkId, classId, new IUserFineModel.GetFineInfoListener() {
            @Override
            public void success(FineInfo obj) {
               getProxyView().setFineInfo(obj);
            }

            // Only the failure path calls hideLoading here; the success path just calls
            // setFineInfo.
            @Override
            public void failed() {
               getProxyView().hideLoading();
            }

            @Override
            public void loading() {
                getProxyView().showLoading();
            }
        });
    }

    /**
     * Synchronous: returns the model's conversion of the sheets directly, with no callback.
     */
    public List<AnswerList> getAnswerDatas(List<AnswerSheet> list){
       return iUserFineModel.getAnswerDatas(list);
    }
}
