/*
 * Presenter for courseware screens that hands likes, saves, data changes, index changes and
 * course-list requests to a model it creates itself, and passes each model callback to the view
 * from getProxyView(). displayFromFile opens a courseware PDF. If the file is already in the local
 * PDF folder, it opens the info fragment at once. Otherwise it downloads the file while driving a
 * progress bar found by tag, then opens the same fragment when the download completes, or reports
 * an error if it fails. clear releases the model's state.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.model.IUserCoursewareModel;
import garrirex.etcom.com.garrirex.model.UserCoursewareModel;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.classification.CoursewareInfoFragment;
import garrirex.etcom.com.garrirex.module.listener.DownloadProgressListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCoursewareView;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;

/**
 * 课件中间层
 */

public class UserCoursewarePresenter extends MvpBasePresenter<IUserCoursewareView> {
    /**
     * Created in the constructor; every data method of this presenter delegates to it.
     */
    private IUserCoursewareModel iUserCoursewareModel;
    /**
     * Assigned on each displayFromFile call. The download callbacks read this field rather than a
     * local, so a later call changes which bar an earlier download updates.
     */
    private ProgressBar progress;

    public UserCoursewarePresenter(Context context) {
        super(context);
        iUserCoursewareModel = new UserCoursewareModel();
    }

    /**
     * Nothing is set up on start; work begins only when the view calls the methods below.
     */
    @Override
    public void start() {

    }

    //点赞
    public void setCsliked(CourseInfo mData) {
        // The model reports the new like status, and it goes unchanged to the view's isPraise.
        iUserCoursewareModel.setCsliked(mData, new IUserCoursewareModel.SetLikeListener() {
            @Override
            public void success(int status) {
                getProxyView().isPraise(status);
            }
        });
    }

    //收藏文件夹

    public void saveFolder(CourseInfo mData) {
        // The save callback carries no data, so the view is only told that it succeeded.
        iUserCoursewareModel.saveFolder(mData, new IUserCoursewareModel.CollectListener() {
            @Override
            public void success() {
                getProxyView().SuccessFolder();
            }
        });
    }

    /**
     * Hands the changed course entry to the model; nothing is reported back to the view.
     */
    public void dataChange(CourseInfo mCourseInfo) {
        iUserCoursewareModel.dataChange(mCourseInfo);
    }

    /**
     * Only the model keeps the selected index; this presenter holds no copy.
     */
    public void setDataIndex(int dataIndex) {
        iUserCoursewareModel.setDataIndex(dataIndex);
    }

    /**
     * The three arguments go to the model unchanged, and the returned list is passed straight to
     * updateCourseInfosView.
     */
    public void getCourseInfo(int anInt, String gType, int lectureId) {
        iUserCoursewareModel.getCourseInfo(anInt, gType, lectureId, new IUserCoursewareModel.GetCourseInfoListener() {
            @Override
            public void success(ArrayList<CourseInfo> mCourseInfos) {
                // 拿到请求的数据
                getProxyView().updateCourseInfosView(mCourseInfos);
            }
        });
    }

    /**
     * 跳转到文件下载或自动打开文件
     */
    public void displayFromFile(final View mView, final int idDocNo, final String pdfPath, final String title) {
        // Without an SD card nothing is checked or downloaded; the else branch below handles that
        // case.
        if (Utils.hasSdcard()) {
            // The name keeps its leading slash, so a path ending in "/docs/b.pdf" gives "/b.pdf",
            // which is appended to ET_PATH_PDF.
            String pdfname = pdfPath.substring(pdfPath.lastIndexOf("/"), pdfPath.length());// 加上“/”是为了路径的完整性
            File file = new File(Constants.ET_PATH_PDF + pdfname);
            // The fragment is built before the existence check so both branches open the same one.
            // Its arguments carry the title and the remote path, not the local file.
            final BaseFragment fragment = FragmentFactory.getFragment(CoursewareInfoFragment.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("fragmentTag", title);
            mBundle.putString("parament", pdfPath);
            fragment.setArguments(mBundle);
            // The document id is stored as a string before either branch opens the fragment.
            DataCaChe.setIdLectNo(idDocNo + "");
            View rootView = mView.getRootView();
            // Looks up a view tagged "<id>ProgressBar" anywhere under the root view. It is null
            // when no such view exists, which is why each use is null-checked.
            progress = (ProgressBar) rootView.findViewWithTag(idDocNo + "ProgressBar");
            // Any existing file with that name is opened as-is; its size and content are not
            // compared.
            if (file.exists()) {// 如果存在则不用下载
                getProxyView().startCoursewareInfo(fragment);
            } else {
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
                HttpMethods.getInstance(new DownloadProgressListener() {
                    @Override
                    public void update(long read, long count, boolean done) {
                        // Integer percent of bytes read, e.g. read 512 of count 2048 gives 25.
                        int percent = (int) ((read * 100) / count);
                        if (progress != null) {
                            progress.setProgress(percent);
                        }
                        L.e("下载进度:" + percent + "/" + 100);
                    }
                }).downloadFileToPdfDir(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        getProxyView().startCoursewareInfo(fragment);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        getProxyView().downloadError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }, pdfPath, pdfname);
            }
        } else {
            // The view receives a null fragment in this case, followed by a short toast.
            getProxyView().startCoursewareInfo(null);
            ToastUtil.showShort(UIUtils.getmContext(), "未找到存储卡，无法下载课件！");
        }
    }

    @Override
    public void clear() {
        // Clearing is done entirely by the model.
        iUserCoursewareModel.clear();
    }
}
