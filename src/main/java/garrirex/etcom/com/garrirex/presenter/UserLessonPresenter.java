/*
 * Presents lesson handouts by handing every action to UserLessonModel and forwarding each success
 * callback to the view. No failure callback is handled here.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.model.IUserLessonModel;
import garrirex.etcom.com.garrirex.model.UserLessonModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserLessonView;

import java.util.List;

/**
 * 描述：讲义
 */

public class UserLessonPresenter extends MvpBasePresenter<IUserLessonView> {

    private IUserLessonModel iUserLessonModel;

    public UserLessonPresenter(Context context) {
        super(context);
        iUserLessonModel = new UserLessonModel();
    }

    public void getData(String topicId, String toIdKcClass, int ocId) {
        // The view itself is passed to the model along with the query ids.
        iUserLessonModel.getData(getProxyView(), topicId, toIdKcClass, ocId, new IUserLessonModel.GetDataListener() {
            @Override
            public void success(List<CourseInfo> courseInfos) {
                // The first course becomes the shown item and the full list fills the adapter, so
                // the model must return at least one entry; an empty list throws here.
                getProxyView().setData(courseInfos.get(0));
                getProxyView().initAdapter(courseInfos);
            }
        });
    }

    public void setCsliked(CourseInfo data) {
        iUserLessonModel.setCsliked(data, new IUserLessonModel.SetCslikedListener() {
            @Override
            public void success(int csLiked) {
                // The like state returned by the model goes straight to the view.
                getProxyView().isPraise(csLiked);
            }
        });
    }

    public void saveFolder(CourseInfo data) {
        iUserLessonModel.saveFolder(data, new IUserLessonModel.SaveFolderListener() {
            @Override
            public void success() {
                getProxyView().successFolder();
            }
        });
    }

    public void dataChange(CourseInfo mCourseInfo) {
        // Data changes and index updates go only to the model, with no view callback.
        iUserLessonModel.dataChange(mCourseInfo);
    }

    public void updateDataIndex(int pos) {
        iUserLessonModel.updateDataIndex(pos);
    }

}
