/*
 * Backs a single course view with a UserPxCookModel that also holds the current class id. initData
 * loads the course and either fills the view or shows its empty layout on failure. setCsliked
 * passes the model's returned flag to isPraise, and saveFolder confirms a saved course through
 * SuccessFolder. The class id getter and setter work on the model's copy, and clear resets the
 * model before the base cleanup.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.model.IUserPxCookModel;
import garrirex.etcom.com.garrirex.model.UserPxCookModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookView;

public class UserPxCookPresenter extends MvpBasePresenter<IUserPxCookView> {

    private IUserPxCookModel iUserPxCookModel = new UserPxCookModel();

    public UserPxCookPresenter(Context context) {
        super(context);
    }

    /**
     * 初始化数据
     *
     * @param classId
     */
    public void initData(int[] classId) {
        iUserPxCookModel.initData(classId, new IUserPxCookModel.InitDataListener() {
            @Override
            public void success(CourseInfo mData) {
                getProxyView().setData(mData);
            }

            @Override
            public void failed() {
                // On failure the view shows its no-content layout instead of course data.
                getProxyView().showNotLayout();
            }
        });
    }

    /**
     * @param mData
     */
    public void setCsliked(CourseInfo mData) {
        iUserPxCookModel.setCsliked(mData, new IUserPxCookModel.SetCslikedListener() {
            @Override
            public void success(int flag) {
                // flag is passed through unchanged; what it means is left to the view.
                getProxyView().isPraise(flag);
            }
        });
    }

    /**
     * 收藏课程
     *
     * @param mData
     */
    public void saveFolder(CourseInfo mData) {
        iUserPxCookModel.saveFolder(mData, new IUserPxCookModel.SaveFolderListener() {
            @Override
            public void success() {
                getProxyView().SuccessFolder();
            }
        });
    }

    /**
     * 获取指定课程的ID
     *
     * @return
     */
    public String getmClassId() {
        return iUserPxCookModel.getmClassId();
    }

    /**
     * 设置指定课程的ID
     *
     * @param mClassId
     */
    public void setmClassId(String mClassId) {
        iUserPxCookModel.setmClassId(mClassId);
    }

    /**
     * The model's state is reset before the base presenter clears its own.
     */
    @Override
    public void clear() {
        //重置数据
        iUserPxCookModel.clear();
        super.clear();
    }

}
