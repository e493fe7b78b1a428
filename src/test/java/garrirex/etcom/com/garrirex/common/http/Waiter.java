package garrirex.etcom.com.garrirex.common.http;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.HttpError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Runs the action, which sends a request, and waits until its reply has been posted on the
     * main looper (every reply posts an HttpError event there). A test that ends with a reply in
     * flight leaves EventBus's main poster waiting for a message the next test never runs.
     */
    public static void afterReply(Runnable action) {
        NextReply reply = new NextReply();
        EventBus.getDefault().register(reply);
        action.run();
        until("the reply", () -> !EventBus.getDefault().isRegistered(reply));
    }

    /** Hears the next reply's event, once (EventBus calls only public classes). */
    public static class NextReply {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(HttpError error) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The fragment of the type once it is shown, resumed, in the activity's content_layout. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        until(type.getSimpleName(), () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
            return type.isInstance(f) && f.isResumed() && f.getView() != null;
        });
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.content_layout));
    }

    /** Idles until a TextView under root shows the text (whole), and gives it. */
    public static TextView text(final View root, final String text) {
        final TextView[] found = new TextView[1];
        until("\"" + text + "\" on screen", () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    /** Waits for the text under root and clicks it, or the nearest view around it that takes clicks. */
    public static void tap(View root, String text) {
        View v = text(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue("nothing takes a click on \"" + text + "\"", v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the latest dialog, which must ask with the message, with its 确定. */
    public static void confirm(String message) {
        answer(message, "确定");
    }

    /** Waits for a dialog that asks with the message, and answers it with the button of that text. */
    public static void answer(String message, String button) {
        until("dialog asking \"" + message + "\"", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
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
