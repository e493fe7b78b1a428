/*
 * Holds the screen's width and height in pixels. They are read once from the display metrics of
 * the application context on the first getInstance call, and that one instance is shared by every
 * later caller. Later calls ignore their context argument.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数（像素与密度）
 */
public class DisplayParams {
    /**
     * 屏幕宽度（像素）
     */
    public int screenWidth;
    /**
     * 屏幕高度（像素）
     */
    public int screenHeight;

    private static DisplayParams singleInstance;

    private DisplayParams(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }

    public static synchronized DisplayParams getInstance(Context context) {
        if (singleInstance == null) {
            singleInstance = new DisplayParams(context.getApplicationContext());
        }
        return singleInstance;
    }
}
