/*
 * Drives MainActivity under Robolectric after setUp has logged in a new account. The first test
 * saves unread counts in SPTool and has Main redraw its badges. It then taps each bottom tab and
 * checks that the matching fragment is resumed inside content_layout, and that opening the work
 * and me tabs hides their badges. The second test feeds CaptureActivity a scanned text and waits
 * for the refusal toast. openTab clicks and then polls the fragment manager through Waiter, while
 * idle alternates main-looper drains with short sleeps so replies posted from other threads get
 * run.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.view.BadgeView;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearningMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.explore.ExploreMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.LiveMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.UserMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.WorkMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The five bottom tabs of MainActivity: a user registered with the stand-in and logged in through
 * the app's UserLoginModel opens Main, and each tab shows its fragment in content_layout. The same
 * user's scan of a course's QR code, which the stand-in (like any code the app can't check)
 * refuses, leaves the course locked.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Password for every account this class creates; only setUp uses it.
     */
    private static final String PASSWORD = "secret1";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with a newly created, logged-in account that
        // no other test has touched.
        Accounts.logInNewUser(PASSWORD, null);
    }

    @Test
    public void eachTabOpensItsFragment() {
        // setup() takes the activity through create, start and resume, so its tab views and first
        // fragment exist before anything is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the looper for about 200 ms so the work Main started on creation has settled
        // before the counters are saved.
        idle();

        // A homework correction and a chat message came in (as EtChatManagerListener counts them).
        SPTool.saveInt("MSG_CORRECTING_WORKS", 2);
        SPTool.saveInt("MSG_TEXT_MESSAGE", 1);
        // Called directly rather than waiting for a message, so the badges read the two counts
        // just saved: 2 on the work tab and 1 on the me tab.
        main.getBadgeNumber();
        // The badges have no ids of their own; the helper finds them by type among the tab
        // button's siblings.
        TextView workBadge = badgeOver(main, R.id.button_home_tab_work);
        TextView meBadge = badgeOver(main, R.id.button_home_tab_me);
        assertEquals("2", workBadge.getText().toString());
        assertTrue(workBadge.isShown());
        assertEquals("1", meBadge.getText().toString());
        assertTrue(meBadge.isShown());

        // Tabs are opened in bar order. Each openTab waits for its fragment to resume and then
        // idles, so one tab's pending replies settle before the next click.
        openTab(main, R.id.home_tab_learning, LearningMainFragment.class);
        openTab(main, R.id.home_tab_practice, LiveMainFragment.class);
        openTab(main, R.id.home_tab_work, WorkMainFragment.class);
        // Opening the work tab must hide its badge; the me badge is checked the same way after its
        // tab opens.
        assertFalse(workBadge.isShown());
        openTab(main, R.id.home_tab_explore, ExploreMainFragment.class);
        openTab(main, R.id.home_tab_me, UserMainFragment.class);
        assertFalse(meBadge.isShown());
    }

    @Test
    public void scannedCodeTheServerRefusesLeavesTheCourseLocked() {
        // Started with the intent AppIntent builds, so the activity gets the same extras the app
        // gives it.
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                AppIntent.getCaptureActivity(RuntimeEnvironment.getApplication())).setup().get();
        // Called directly with a text that is not a code the server accepts, skipping the camera.
        capture.onScanResult("a code from a book");
        // The refusal arrives as a later reply, so the latest toast is polled before the
        // activity's state is checked.
        Waiter.until("the server's refusal", () -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(capture.isFinishing());
        // Result code 0 is Activity.RESULT_CANCELED, the default, so the scan set no result.
        assertEquals(0, shadowOf(capture).getResultCode());
    }

    /** The BadgeView that Main put beside the anchor view. */
    private static TextView badgeOver(MainActivity main, int anchorId) {
        // The anchor's parent holds the tab button and, once Main has added it, the badge view.
        ViewGroup frame = (ViewGroup) main.findViewById(anchorId).getParent();
        // Returns the first BadgeView among the siblings, so a frame holding several badges yields
        // only the first.
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return (TextView) frame.getChildAt(i);
            }
        }
        throw new AssertionError("no badge over the tab");
    }

    private static void openTab(final MainActivity main, int tabId, final Class<? extends Fragment> type) {
        main.findViewById(tabId).performClick();
        // Waits, labelled by the class's simple name, until the fragment in content_layout is of
        // the wanted type and resumed. The previous tab's fragment, or one still being added,
        // keeps the wait going.
        Waiter.until(type.getSimpleName(), () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
            return type.isInstance(f) && f.isResumed();
        });
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        View view = shown.getView();
        assertNotNull(type.getSimpleName() + " has no view", view);
        // Requires the fragment's view to sit directly in content_layout, not merely somewhere in
        // the window, and to be visible along with its ancestors.
        assertSame(main.findViewById(R.id.content_layout), view.getParent());
        assertTrue(type.getSimpleName() + " is not shown", view.isShown());
        // Lets this fragment's requests finish before the next tab replaces it.
        idle();
    }

    /** Lets the replies in flight arrive (a short while). */
    private static void idle() {
        // Twenty rounds of draining the main looper with 10 ms sleeps give other threads about 200
        // ms to post their replies, which the next idle then runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
