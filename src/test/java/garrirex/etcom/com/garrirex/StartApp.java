package garrirex.etcom.com.garrirex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): starts the API stand-in, launches the manifest's launcher
 * activity under Robolectric as on a first start, lets the splash and the guide run, and prints
 * what each screen shows up to the first one the user acts on. Named so that the normal test run
 * skips it; run it with
 * {@code mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The guide's skip countdown runs 5 s on its own thread; this is the most it is waited for. */
    private static final long GUIDE_MS = 15000;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        say("API stand-in at " + server.getBaseUrl());
        say("launching " + launch.getComponent().getClassName());

        Activity screen = open(launch);
        show(screen, "at launch (splash)");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleRealTime(200);
        show(screen, "after 1 s (guide)");

        // the guide counts down, then routes on by itself
        long end = System.currentTimeMillis() + GUIDE_MS;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idleRealTime(100);
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            say("still on " + screen.getClass().getSimpleName() + " after " + GUIDE_MS / 1000 + " s");
            return;
        }
        show(open(next), "the first screen after the guide");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Idles the main looper for about ms of real time (the guide's countdown is a real thread). */
    private static void idleRealTime(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Prints the activity's name and the texts of the views shown on screen. */
    private static void show(Activity a, String when) {
        StringBuilder sb = new StringBuilder();
        sb.append("---- ").append(a.getClass().getName()).append(", ").append(when).append('\n');
        int n = collect(a.getWindow().getDecorView(), sb);
        if (n == 0) {
            sb.append("  (no text shown)\n");
        }
        System.out.print(sb);
        System.out.flush();
    }

    private static int collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return 0;
        }
        int n = 0;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (!text.isEmpty()) {
                sb.append("  ").append(v.getClass().getSimpleName()).append(": ").append(text.replace('\n', ' ')).append('\n');
                n++;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                n += collect(g.getChildAt(i), sb);
            }
        }
        return n;
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
        System.out.flush();
    }
}
