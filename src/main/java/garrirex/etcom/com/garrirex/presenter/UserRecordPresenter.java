/*
 * Fetches record book data through UserRecordModel and pushes it to the view, and looks up a
 * Module by id from the same model. On success the list goes to updateData and refresh stops; on
 * failure only refresh stops.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.bean.Module;
import garrirex.etcom.com.garrirex.model.IUserRecordModel;
import garrirex.etcom.com.garrirex.model.UserRecordModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserRecordView;

import java.util.List;

public class UserRecordPresenter extends MvpBasePresenter<IUserRecordView>{
    private IUserRecordModel iUserRecordModel=new UserRecordModel();
    public UserRecordPresenter(Context context) {
        super(context);
    }

    /**
     * current, type and isFrist pass unchanged to requestModuleData, so the presenter keeps no
     * paging state of its own.
     */
    public void getModuleData(int current, int type, boolean isFrist){
        iUserRecordModel.requestModuleData(getContext(), current, type, isFrist, new IUserRecordModel.GetCurrentModuleListener() {
            @Override
            public void success(List<BookBean> bookBeen) {
                getProxyView().updateData(bookBeen);
                getProxyView().stopRefresh();
            }

            @Override
            public void failed() {
                getProxyView().stopRefresh();
            }
        });
    }
    public Module getCurrentModule(int id){
      return iUserRecordModel.getCurrentModule(id);
    }
}
