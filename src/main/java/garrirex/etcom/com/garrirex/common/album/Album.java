/*
 * Starts AlbumActivity for a result from an Activity or a Fragment, putting the pick limit,
 * toolbar and status-bar colours and the count switch into the Intent under the key constants
 * below. The Fragment overloads that take fewer arguments fill in the default colour and showCount
 * true, and every path builds its Intent through buildIntent. parseResult reads the chosen paths
 * back from the result Intent under the output key.
 */
package garrirex.etcom.com.garrirex.common.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册入口：打开相册选图页（AlbumActivity），在 onActivityResult 里用 parseResult 取回所选图片的路径
 */
public class Album {

    /**
     * Extra names for the request and result Intents; both sides must use the same strings.
     */
    static final String KEY_INPUT_REQUEST_LIMIT_COUNT = "KEY_INPUT_REQUEST_LIMIT_COUNT";
    static final String KEY_INPUT_TOOLBAR_COLOR = "KEY_INPUT_TOOLBAR_COLOR";
    static final String KEY_INPUT_STATUS_COLOR = "KEY_INPUT_STATUS_COLOR";
    static final String KEY_INPUT_CHECKED_COUNT = "KEY_INPUT_CHECKED_COUNT";
    static final String KEY_OUTPUT_IMAGE_PATH_LIST = "KEY_OUTPUT_IMAGE_PATH_LIST";

    /**
     * Used for both bars by the Fragment overload that takes no colours.
     */
    private static final int DEFAULT_COLOR = 0xFF1E90FF;

    /**
     * @param toolbarColor   标题栏颜色
     * @param statusBarColor 状态栏颜色（sdk >= 21 有效）
     * @param showCount      标题栏右侧是否显示已选数量
     */
    public static void startAlbum(Activity activity, int requestCode, int limitCount, int toolbarColor, int statusBarColor, boolean showCount) {
        activity.startActivityForResult(buildIntent(activity, limitCount, toolbarColor, statusBarColor, showCount), requestCode);
    }

    public static void startAlbum(Fragment fragment, int requestCode, int limitCount) {
        startAlbum(fragment, requestCode, limitCount, DEFAULT_COLOR, DEFAULT_COLOR);
    }

    public static void startAlbum(Fragment fragment, int requestCode, int limitCount, int toolbarColor, int statusBarColor) {
        startAlbum(fragment, requestCode, limitCount, toolbarColor, statusBarColor, true);
    }

    public static void startAlbum(Fragment fragment, int requestCode, int limitCount, int toolbarColor, int statusBarColor, boolean showCount) {
        // The Intent is built from getContext, but the result is delivered to this fragment's
        // onActivityResult with the given requestCode.
        fragment.startActivityForResult(buildIntent(fragment.getContext(), limitCount, toolbarColor, statusBarColor, showCount), requestCode);
    }

    private static Intent buildIntent(Context context, int limitCount, int toolbarColor, int statusBarColor, boolean showCount) {
        Intent intent = new Intent(context, AlbumActivity.class);
        // A limit below 1 is raised to 1, e.g. 0 or -3 both ask for one picture.
        intent.putExtra(KEY_INPUT_REQUEST_LIMIT_COUNT, Math.max(1, limitCount));
        intent.putExtra(KEY_INPUT_TOOLBAR_COLOR, toolbarColor);
        intent.putExtra(KEY_INPUT_STATUS_COLOR, statusBarColor);
        intent.putExtra(KEY_INPUT_CHECKED_COUNT, showCount);
        return intent;
    }

    /**
     * 取回所选图片的路径；没有结果时返回空列表
     */
    public static List<String> parseResult(Intent data) {
        List<String> result = null;
        if (data != null) {
            result = data.getStringArrayListExtra(KEY_OUTPUT_IMAGE_PATH_LIST);
        }
        // A null Intent or a missing extra both give a new empty list, so callers need no null
        // check; an existing list is returned as the Intent holds it.
        return result == null ? new ArrayList<String>() : result;
    }
}
