/*
 * Defines the user-download model: fetch user info, compute the progress total through
 * GetUserInfoListener, and callback interfaces for file-download steps and per-file progress.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.DataSetBean;

public interface IUserDownModel {
    interface DownFileListener {
        void loadGateFile(String path, String filePath);
        void loadGateFileFinish();
        void loadStudyFile(DataSetBean dataSetBean);
        void loadAllFileFinish();
        void downloadNextFile();
    }

    interface LoadFileListener {
        void updateProgressView(String filePath, int flag);
        void onError();
        void onDownloadFile();
    }

    void getUserInfo(Context context);

    /**
     * The computed maximum is reported through setProgressMax rather than returned.
     */
    void initLoadData(GetUserInfoListener getUserInfoListener);

    interface GetUserInfoListener{
        void setProgressMax(int max);
        void finish();
    }
}
