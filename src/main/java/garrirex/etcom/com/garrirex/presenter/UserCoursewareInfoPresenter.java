/*
 * Presenter for a courseware screen that shows a PDF and sends like and favourite requests for the
 * document. The PDF is fetched once into Constants.ET_PATH_PDF, and the saved copy is reused
 * afterwards. The download goes through an HttpMethods instance built with a progress listener
 * that only logs, and the file reaches the view only when the download completes. Like and
 * favourite requests carry the login ticket from SPTool and the document's idDocNo, and report
 * only success to the view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.listener.DownloadProgressListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserCoursewareInfoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class UserCoursewareInfoPresenter extends MvpBasePresenter<IUserCoursewareInfoView> {
    public UserCoursewareInfoPresenter(Context context) {
        super(context);
    }

    public void displayFromFile(String url) {
        // Without external storage nothing is downloaded or shown; the user only sees a short
        // toast.
        if (Utils.hasSdcard()) {
            // The name keeps its leading slash: a url ending in docs/notes.pdf gives "/notes.pdf",
            // which is appended to ET_PATH_PDF. The url must contain a slash, since lastIndexOf
            // returns -1 otherwise and substring would throw.
            String subURL = url.substring(url.lastIndexOf("/"), url.length());
            // Final so the download callback can pass this same File to the view after saving.
            final File saveFile = new File(Constants.ET_PATH_PDF + subURL);
            // 判断已下载过文件是否存在
            if (saveFile.exists()) {
                getProxyView().setPdfFile(saveFile);
            } else {
                HttpMethods.getInstance(new DownloadProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Multiplies before dividing, in long arithmetic, so small fractions are
                        // not lost: 512 of 2048 bytes gives 25. A contentLength of zero would
                        // throw on the division.
                        int i = (int) (bytesRead * 100 / contentLength);
                        L.e("下载进度:" + i + "/100");
                    }
                }).downloadFileToPdfDir(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // The view gets the file only on completion. Errors print the trace and
                        // show a toast; the view receives no callback.
                        getProxyView().setPdfFile(saveFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(UIUtils.getmContext(), "课件下载失败！");
                    }

                    @Override
                    public void onNext(Object t) {
                    }
                }, url, subURL);
            }
        } else {
            ToastUtil.showShort(UIUtils.getmContext(), "未找到存储卡，无法下载课件！");
        }
    }

    public void setCsliked(final CourseInfo mData) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", mData.getCourseInfo().getIdDocNo());
        map.put("gtype", Constants.CONTENT_TYPE_TAG[8]);
        // Inverts the stored flag: a chUnsetStatus above 0 sends "0", and zero or below sends "1".
        // For example, 2 leads to isPraise(0) on success.
        int i = mData.getCourseInfo().getChUnsetStatus() > 0 ? 0 : 1;
        map.put("chUnsetStatus", i + "");
        final int status = i;
        HttpMethods.getInstance().csliked(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().isPraise(status);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

    public void saveFolder(CourseInfo mData) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // The document's idDocNo is sent as idCourseNo, with Constants.CONTENT_TYPE_TAG[8] as the
        // favourite type.
        map.put("idCourseNo", mData.getCourseInfo().getIdDocNo());
        map.put("chFavorType", Constants.CONTENT_TYPE_TAG[8]);

        HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().SuccessFolder();
            }

            @Override
            public void onError(Throwable e) {

            }
        }, MainActivity.getMainActivity()), map);
    }

}
