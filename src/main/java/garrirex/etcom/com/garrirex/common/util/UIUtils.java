/*
 * Static helpers that reach resources through the application context returned by EtApplication.
 * They look up ids by name, inflate layouts, read strings, drawables and colors, and convert
 * between dp, sp and pixels using the display metrics. The keyboard helpers hide the soft input by
 * window token. addOnSoftKeyBoardVisibleListener infers whether the keyboard is showing from
 * layout passes of the activity's decor view.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import garrirex.etcom.com.garrirex.common.appliaction.EtApplication;
import garrirex.etcom.com.garrirex.module.Interface.IKeyBoardVisibleListener;

/**
 * UI helpers over the application context: resources, inflating, unit conversion and the soft
 * keyboard.
 */
public class UIUtils {

    private UIUtils() {
    }

    /**
     * 全局上下文（Application），任何线程可调用
     */
    public static Context getmContext() {
        return EtApplication.getContext();
    }

    public static Context getContext() {
        return getmContext();
    }

    public static Resources getResources() {
        return getmContext().getResources();
    }

    /**
     * 按名字取资源id，如 getResources("recyclerView", "id")；找不到时为0
     */
    public static int getResources(String name, String type) {
        // getIdentifier searches the app's own package by name and type and returns 0 when nothing
        // matches.
        return getResources().getIdentifier(name, type, getmContext().getPackageName());
    }

    /**
     * 在 rootView 中按名字找控件，如 getResources(rootView, "not_layout", "id")
     */
    public static View getResources(View rootView, String name, String type) {
        return rootView.findViewById(getResources(name, type));
    }

    public static View inflate(int resId) {
        // With a null parent, the layout params of the XML root are not applied until the view is
        // added to a parent.
        return LayoutInflater.from(getmContext()).inflate(resId, null);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getmContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getmContext(), resId);
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before the cast: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(int px) {
        float density = getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 is 10.18, which becomes 10 dp.
        return (int) (px / density + 0.5f);
    }

    public static int sp2px(int sp) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also includes the user's font-size setting, so sp values follow it.
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int px2sp(int px) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInputMethod(EditText editText, Activity activity) {
        if (editText == null || activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘：有窗口令牌时从该窗口隐藏，否则收起当前显示的输入法
     */
    public static void hideInput(IBinder token) {
        InputMethodManager imm = (InputMethodManager) getmContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // With a token, the keyboard is hidden from that window. With no token, it is toggled only
        // when the manager reports an active input view, and HIDE_NOT_ALWAYS limits the toggle to
        // hiding.
        if (token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        } else if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 监听输入法的显示与隐藏：窗口可见区域被遮住超过屏幕的四分之一时视为键盘弹出，
     * 回调 (是否显示, 被遮住的高度)
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity activity, final IKeyBoardVisibleListener listener) {
        // The listener runs on every global layout of the decor view for as long as the view tree
        // keeps it.
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last reported state, starting as hidden, so the callback fires only on changes; a
            // first layout with no keyboard reports nothing.
            private boolean preShow = false;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // The part of the decor view below the visible frame, passed to the listener as
                // the covered height.
                int hide = height - rect.bottom;
                // For example, a 2000 px decor with visible frame 60..1200 gives 1140/2000 = 0.57,
                // which means shown, with hide = 800. The frame 60..2000 gives 0.97, which means
                // hidden, so a status bar alone does not count.
                boolean show = (double) displayHeight / height < 0.75;
                if (show != preShow) {
                    listener.onSoftKeyBoardVisible(show, hide);
                    preShow = show;
                }
            }
        });
    }
}
