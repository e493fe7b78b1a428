/*
 * Keeps a single static Toast. show picks an application context, falling back to UIUtils's global
 * context, and then, on the main thread, cancels any current toast before creating and showing the
 * new one. hideToast cancels and forgets the current toast. runOnMain runs the work at once when
 * already on the main looper and otherwise posts it, so mToast is only read and written on the
 * main thread.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One toast at a time: a new text replaces the one showing. Callable from any thread; the toast
 * is shown on the main looper.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Only touched inside runnables passed through runOnMain.
     */
    private static Toast mToast;

    private ToastUtil() {
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 隐藏正在显示的提示
     */
    public static void hideToast() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
            }
        });
    }

    private static void show(final Context context, final String msg, final int duration) {
        if (msg == null) {
            return;
        }
        // The application context is used so the static toast does not keep an activity reachable;
        // with no context at all the message is dropped.
        final Context appContext = context != null ? context.getApplicationContext() : UIUtils.getmContext();
        if (appContext == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(appContext, msg, duration);
                mToast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (UIUtils.isOnMainThread()) {
            runnable.run();
        } else {
            // Posted work runs later in posting order, so a background show followed by hideToast
            // still hides that toast.
            MAIN.post(runnable);
        }
    }
}
