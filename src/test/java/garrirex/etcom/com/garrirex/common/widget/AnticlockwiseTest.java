package garrirex.etcom.com.garrirex.common.widget;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import garrirex.etcom.com.garrirex.module.Interface.OnTimeCompleteListener;

import static org.junit.Assert.assertEquals;

/**
 * The exam clock (SimulateExamFragment through TitleManageUtil.initTime): it counts down from the
 * given seconds, a paused stretch does not count, and at 0 it stops and reports the time out once.
 */
@RunWith(RobolectricTestRunner.class)
public class AnticlockwiseTest {

    private int timeOuts;

    @Test
    public void countsDownWithoutPausesAndReportsTimeOutOnceAtZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Anticlockwise clock = new Anticlockwise(activity);
        activity.setContentView(clock);
        // A Chronometer ticks only while its window is shown; Robolectric leaves it app-hidden.
        clock.getViewRootImpl().dispatchAppVisibility(true);
        ShadowLooper.idleMainLooper();
        clock.setOnTimeCompleteListener(new OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                timeOuts++;
            }
        });
        clock.initTime(125);
        clock.start();

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(65, shownSeconds(clock), 2);

        clock.onPause();
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        clock.onResume();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(35, shownSeconds(clock), 2);
        assertEquals(0, timeOuts);

        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals("00:00", clock.getText().toString());
        assertEquals(1, timeOuts);
    }

    /** The clock's mm:ss as seconds (ticks drift a little under Robolectric: compared within 2 s). */
    private static int shownSeconds(Anticlockwise clock) {
        String[] mmss = clock.getText().toString().split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }
}
