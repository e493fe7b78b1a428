/*
 * Gives the current display width in pixels from the context's resources.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen helpers of the refresh view.
 */
public class Utils {

    public static int getScreenWidth(Context context) {
        // widthPixels follows the current orientation, so it changes when the screen rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
