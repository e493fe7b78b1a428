/*
 * Connects the download view to a UserDownModel: getUserInfo registers a progress listener on the
 * model, then asks it to fetch user info using the given Context.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.DataSetBean;
import garrirex.etcom.com.garrirex.model.IUserDownModel;
import garrirex.etcom.com.garrirex.model.UserDownModel;
import garrirex.etcom.com.garrirex.view.IUserDownView;

public class UserDownPresenter   {


    private IUserDownView mIUserDownView;
    private IUserDownModel iUserDownModel;

    public UserDownPresenter(IUserDownView mIUserDownView) {
        this.mIUserDownView = mIUserDownView;
        // Every presenter builds its own model instance.
        iUserDownModel = new UserDownModel();
    }

    public void getUserInfo(Context mContext, boolean permissions){
        // Registered before the model's getUserInfo is called so the model can report the progress
        // maximum, which goes straight to the view; finish takes no action.
        iUserDownModel.initLoadData(new IUserDownModel.GetUserInfoListener() {
            @Override
            public void setProgressMax(int max) {
                mIUserDownView.setProgressMax(max);
            }

            @Override
            public void finish() {

            }
        });

        iUserDownModel.getUserInfo(mContext);
    }

    public void loadFile(DataSetBean dataSetBean, String url, String pathUrl) {

    }

    public void downloadFile() {

    }
}
