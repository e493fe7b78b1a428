/*
 * Loads a class's work list through a UserAllWorkModel and shows it in the bound view. The
 * presenter is itself the model's listener, so both outcomes return through the two callbacks
 * below. clear() releases the model and nulls it, so getWorkData must not be called after clear.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.WorkBean;
import garrirex.etcom.com.garrirex.model.IUserAllWorkModel;
import garrirex.etcom.com.garrirex.model.UserAllWorkModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserAllWorkView;

import java.util.ArrayList;

public class UserAllWorkPresenter extends MvpBasePresenter<IUserAllWorkView> implements IUserAllWorkModel.OnGetWorkDataListener {

    private IUserAllWorkModel userAllWorkModel = new UserAllWorkModel();

    public UserAllWorkPresenter(Context context) {
        super(context);
    }

    public void getWorkData(String classId, int page) {
        userAllWorkModel.getWorkData(classId, page, this);
    }


    /**
     * Hides the loading indicator before handing the list over, on success and on failure alike,
     * so it never stays up after a reply.
     */
    @Override
    public void onSuccesGetWorkData(ArrayList<WorkBean> obj) {
        getProxyView().hideLoading();
        getProxyView().setWorkList(obj);
    }

    @Override
    public void onFailedGetWorkData() {
        getProxyView().hideLoading();
    }

    @Override
    public void clear() {
        if (userAllWorkModel != null) {
            userAllWorkModel.clear();
            userAllWorkModel = null;
        }
    }
}
