/*
 * Shows a non-cancelable update dialog and reports the choice to a DownloadListener. Update passes
 * true. Cancel passes false, sets isSuccess and clears fragments through FragmentFactory. The
 * dialog, url and listener are static fields that getDialog overwrites on each call.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.module.Interface.DownloadListener;

public class DownloadManager {
    private static AlertDialog alertDialog;
    private static String url;
    private static DownloadListener onDownloadListener;

    private static Activity mActivity;
    private static boolean isSuccess;

    public static String getFileName(String path) {
        // Returns the text after the last slash, so "a/b/app.apk" gives "app.apk". A path without
        // a slash comes back whole, because lastIndexOf gives -1 and the start becomes 0.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static void getDialog(String apkUrl, Activity activity, DownloadListener downloadListener) {
        url = apkUrl;
        onDownloadListener = downloadListener;
        isSuccess = false;
        alertDialog = new AlertDialog.Builder(activity).setMessage("发现新的版本，请下载更新。").setTitle("提示").setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consumes the first back key event; repeated events fall through to
                        // default handling, which cannot close a non-cancelable dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        }
                        return false;
                    }
                }).setCancelable(false).setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The handlers read the static fields when clicked, so they use the dialog
                        // and listener of the latest getDialog call.
                        alertDialog.dismiss();
                        onDownloadListener.onDownloadListener(true, null);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSuccess = true;
                        alertDialog.dismiss();
                        onDownloadListener.onDownloadListener(false, null);
                        FragmentFactory.clearFragment();
                    }

                }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
