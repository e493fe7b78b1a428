/*
 * Callback reporting whether a download finished, together with an Intent handed to the receiver.
 */
package garrirex.etcom.com.garrirex.module.Interface;

import android.content.Intent;

public interface DownloadListener {
    /**
     * @param isDownloadFinish true：下载完成 false：下载未完成
     */
    void onDownloadListener(boolean isDownloadFinish, Intent intent);
}
