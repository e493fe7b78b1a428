/*
 * App-wide helpers: choosing and creating the app's files folder, reading the screen height,
 * hiding the keyboard, and keeping a static list of open activities. Activities register with
 * addActivity and unregister with removeActivity. closeActivity finishes every registered activity
 * and then empties the list. The three list methods are synchronized on the class.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App folders, screen size, the keyboard, and the list of open activities that closeActivity
 * finishes (activities add and remove themselves).
 */
public class Utils {
    /**
     * Holds strong references, so each activity stays reachable until removeActivity or
     * closeActivity drops it.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private Utils() {
    }

    /**
     * 应用文件目录（无末尾斜杠）：有SD卡时为外部存储中的应用目录，否则为内部目录
     */
    public static String getAppDir(Context context) {
        File dir = null;
        if (hasSdcard()) {
            // getExternalFilesDir can return null even when storage is mounted, which the next
            // check covers.
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 隐藏当前获得焦点的输入框的键盘
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token still identifies the window to
            // hide the keyboard from.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 记录打开的界面
     */
    public static synchronized void addActivity(Activity activity) {
        // The contains check keeps duplicates out, so a single removeActivity always clears an
        // entry.
        if (activity != null && !ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    /**
     * 界面关闭时移除
     */
    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * 关闭所有记录的界面
     */
    public static synchronized void closeActivity() {
        // Loops over a copy, so changes made to the list while the activities finish cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied whether or not each activity was already finishing.
        ACTIVITIES.clear();
    }
}
