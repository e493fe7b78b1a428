/*
 * Backs a course list view with a UserPxCookListModel. initData loads courses for the given class
 * ids and hands them to the view's adapter. saveFolder saves a course and asks the view to refresh
 * on success. updateIndex records the selected position in the model. Results reach the view only
 * through the models' success callbacks.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.model.IUserPxCookListModel;
import garrirex.etcom.com.garrirex.model.UserPxCookListModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookListView;

import java.util.List;

public class UserPxCookListPresenter extends MvpBasePresenter<IUserPxCookListView> {

    private IUserPxCookListModel iUserPxCookListModel = new UserPxCookListModel();

    public UserPxCookListPresenter(Context context) {
        super(context);
    }

    /**
     * 收藏资料
     *
     * @param mData
     */
    public void saveFolder(CourseInfo mData) {
        iUserPxCookListModel.saveFolder(mData, new IUserPxCookListModel.SaveFolderListener() {
            @Override
            public void success() {
                // The view refreshes only after the model reports the save succeeded.
                getProxyView().updateView();
            }
        });
    }

    /**
     * 添加数据
     *
     * @param classId
     */
    public void initData(int[] classId) {
        iUserPxCookListModel.initData(classId, new IUserPxCookListModel.InitDataListener() {
            @Override
            public void success(List<CourseInfo> courseInfos) {
                getProxyView().initAdapter(courseInfos);
            }
        });
    }

    /**
     * 更新position
     *
     * @param position
     */
    public void updateIndex(int position) {

        // Only the model stores the position; the view is not notified.
        iUserPxCookListModel.updateIndex(position);
    }
}
