package garrirex.etcom.com.garrirex.common.http;

import android.os.Looper;

import rx.Subscriber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Takes the reply, which arrives on the main looper: idles it until then (10 s at most). */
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
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("no reply within 10 s", done);
        if (error != null) {
            throw new AssertionError("call failed", error);
        }
        return value;
    }
}
