/*
 * Loads the course content of one favourite item through the model, identified by favour type,
 * course id and favour content id. It passes the resulting CourseBean to the attached view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.model.IUserStoreActivityModel;
import garrirex.etcom.com.garrirex.model.UserStoreActivityModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserStoreActivityView;

public class UserStoreActivityPresenter extends MvpBasePresenter<IUserStoreActivityView> {

    private IUserStoreActivityModel iUserStoreActivityModel = new UserStoreActivityModel();

    public UserStoreActivityPresenter(Context context) {
        super(context);
    }

    public void getContent(String chFavorType, String courseId, String idFavorContent) {
        // The presenter's context and the three identifiers go to the model unchanged. Only the
        // success callback reaches the view.
        iUserStoreActivityModel.getContent(getContext(), chFavorType, courseId, idFavorContent, new IUserStoreActivityModel.GetContentListener() {
            @Override
            public void success(CourseBean result) {
                getProxyView().setContent(result);
            }
        });
    }
}
