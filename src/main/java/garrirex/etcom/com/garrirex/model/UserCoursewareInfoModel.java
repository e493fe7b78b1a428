/*
 * Finds a course PDF locally or downloads it, and reports the outcome through one of two
 * callbacks. The file name is cut from the end of the given path and joined to the app directory.
 * If that local file exists, the existence listener gets it at once. Otherwise the same path is
 * downloaded, and the download listener gets the resulting file.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.io.File;

public class UserCoursewareInfoModel implements IUserCoursewareInfoModel {


    @Override
    public void displayFromFile(final String pdfPath, FileExistLisener fileExistLisener, final DownloadPDFListener downloadPDFListener) {
        // The cut starts at the last slash, so the name keeps it: "…/docs/a.pdf" gives "/a.pdf". A
        // path with no slash makes lastIndexOf return -1, and substring(-1, …) throws
        // StringIndexOutOfBoundsException.
        String pdfname = pdfPath.substring(pdfPath.lastIndexOf("/"),pdfPath.length());
        // The name already begins with a slash, so plain concatenation puts the file directly
        // under the app directory.
        File file = new File(Utils.getAppDir(UIUtils.getmContext()) + pdfname);
        if(file.exists()) {
            fileExistLisener.fileExist(file);
        } else { //如果文件不存在检查下载
            // The request is sent with the full path plus the short name. Only a successful
            // download reaches downloadPDFListener, and fileExistLisener is not called on this
            // branch.
            HttpMethods.getInstance().downloadFile(new ProgressSubscriber(new SubscriberOnNextListener<File>() {
                @Override
                public void onNext(File file) {
                    downloadPDFListener.success(file);
                }

                @Override
                public void onError(Throwable e) {
                }
            }, MainActivity.getMainActivity()), pdfPath,pdfname);
        }
    }
}
