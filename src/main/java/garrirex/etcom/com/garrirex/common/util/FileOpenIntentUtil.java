/*
 * Builds a view intent for a local file with a fixed MIME type per document kind and starts
 * whichever app handles that type. It starts in a new task, so a non-activity context also works.
 * Each public method only picks the MIME type and passes the file to open, which reports failures
 * as a short toast instead of throwing them.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens a downloaded document in another app that views its type.
 */
public class FileOpenIntentUtil {

    private FileOpenIntentUtil() {
    }

    public static void openWord(Context context, File file) {
        open(context, file, "application/msword");
    }

    public static void openExcel(Context context, File file) {
        open(context, file, "application/vnd.ms-excel");
    }

    public static void openPPT(Context context, File file) {
        open(context, file, "application/vnd.ms-powerpoint");
    }

    public static void openTxt(Context context, String path) {
        open(context, new File(path), "text/plain");
    }

    private static void open(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Raised when no installed app handles this MIME type.
            ToastUtil.showShort(context, "没有可以打开该文件的应用");
        } catch (RuntimeException e) {
            // a file:// address is refused to other apps on newer systems
            ToastUtil.showShort(context, "无法打开该文件");
        }
    }
}
