/*
 * Presenter for the user's course list that delegates loading and caching to a UserCourseModel it
 * creates, and maps the model's four outcomes onto view calls. Titles and the per-key data map are
 * read straight from the model. clearMap discards that map by setting it to null.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseListBean;
import garrirex.etcom.com.garrirex.bean.TitleSelectBean;
import garrirex.etcom.com.garrirex.model.IUserCourseModel;
import garrirex.etcom.com.garrirex.model.UserCourseModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCourseView;

import java.util.List;
import java.util.Map;

public class UserCoursePresenter extends MvpBasePresenter<IUserCourseView> {

    private IUserCourseModel iUserCourseModel;

    public UserCoursePresenter(Context context) {
        super(context);
        iUserCourseModel = new UserCourseModel();
    }

    public List<TitleSelectBean> getTitles() {
        return iUserCourseModel.getTitles();
    }

    public Map<String, List<CourseListBean>> getDataMap() {
        return iUserCourseModel.getDataMap();
    }

    public void clearMap() {
        iUserCourseModel.setDataMap(null);
    }

    public void getCourseList(int page, boolean isShowLoad) {
        // Every list outcome ends with stopRefresh. An empty result also clears the content by
        // passing null, while a failure leaves the current content shown.
        iUserCourseModel.getCourseList(getContext(), isShowLoad, new IUserCourseModel.InitCourseDataListener() {
            @Override
            public void modeNumberNotEmpty() {
                // Only opens the pop-up; it does not stop refreshing.
                getProxyView().initPop();
            }

            @Override
            public void courseListBeanListNotEmpty(List<CourseListBean> courseListBeen) {
                getProxyView().setContent(courseListBeen);
                getProxyView().stopRefresh();
            }

            @Override
            public void courseListBeanListEmpty() {
                getProxyView().setContent(null);
                getProxyView().stopRefresh();
            }

            @Override
            public void failed() {
                getProxyView().stopRefresh();
            }
        }, page);
    }
}
