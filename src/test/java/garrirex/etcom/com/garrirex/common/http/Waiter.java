package garrirex.etcom.com.garrirex.common.http;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import garrirex.etcom.com.garrirex.R;

import rx.Subscriber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Takes the reply, which arrives on the main looper: idles it until then (10 s at most, see until). */
public class Waiter<T> extends Subscriber<T> {
    private volatile boolean done;
    private T value;
    private Throwable error;

    @Override
    public void onNext(T t) {
        value = t;
        done = true;
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        done = true;
    }

    @Override
    public void onCompleted() {
        done = true;
    }

    public T await() {
        until("reply", () -> done);
        if (error != null) {
            throw new AssertionError("call failed", error);
        }
        return value;
    }

    /** Idles the main looper, where server replies arrive, until cond holds (10 s at most). */
    public static void until(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("no " + what + " within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity's content_layout shows a resumed fragment of that type, and gives it. */
    public static <F extends Fragment> F shown(final FragmentActivity activity, final Class<F> type) {
        until(type.getSimpleName(), () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
            return type.isInstance(f) && f.isResumed() && f.getView() != null;
        });
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.content_layout));
    }

    /** Waits until the texts shown under root include text. */
    public static void showing(final View root, final String text) {
        try {
            until("\"" + text + "\"", () -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + texts(root));
        }
    }

    /** The texts of the TextViews shown under root (buttons and fields too), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
