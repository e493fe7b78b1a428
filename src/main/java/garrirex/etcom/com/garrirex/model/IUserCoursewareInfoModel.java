/*
 * Resolves a file by name for display. One listener receives a File that already exists, and
 * DownloadPDFListener receives a File on success.
 */
package garrirex.etcom.com.garrirex.model;

import java.io.File;

public interface IUserCoursewareInfoModel {
    interface FileExistLisener {
        void fileExist(File file);
    }

    interface DownloadPDFListener {
        void success(File file);
    }

    void displayFromFile(String mFileName, FileExistLisener fileExistLisener, DownloadPDFListener downloadPDFListener);
}
