/*
 * Exercises WelcomeActivity on the start that follows a login. setUp grants the phone-state and
 * storage permissions and logs a new user in, and each test builds the activity through start(),
 * which also advances the main looper past the splash delay. One test waits until the login has
 * saved guide image names. It then checks that the guide pager has three pages, each showing a
 * loaded image. The other test sets a required release on the shared StubServer and checks that
 * its dialog ignores Back and that its negative button closes the activity.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The next start after a login: the school's guide images, fetched at the login, are the guide;
 * a release the server requires blocks the start with its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Granted before each test, so the activity finds both permissions already held when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Accounts.logInNewUser("secret1", "2101");
    }

    @Test
    public void theSchoolsGuideImagesShowOnTheNextStart() {
        // The guide images are fetched in the background after login; the activity is started only
        // once their name is saved, so it can read it at start.
        Waiter.until("the guide images", () -> !SPTool.getString("guide_img_name", "").isEmpty());
        WelcomeActivity welcome = start();
        // The jump control becomes visible only once the guide is shown, which marks the end of
        // the splash phase.
        Waiter.until("the guide", () -> welcome.findViewById(R.id.jump).getVisibility() == View.VISIBLE);
        ViewPager pages = welcome.findViewById(R.id.navigation_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // A text from outside the fetched images must not appear among the pager's texts, so the
        // three pages are the fetched ones.
        assertFalse(Waiter.texts(pages).contains("特色学习资源"));
        // A ViewPager attaches only the pages near the current one, so every attached child is
        // checked and at least one is required; images arrive asynchronously, so each iv_net is
        // polled until it has a drawable.
        Waiter.until("the images of the pages laid out", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (((ImageView) pages.getChildAt(i).findViewById(R.id.iv_net)).getDrawable() == null) {
                    return false;
                }
            }
            return pages.getChildCount() > 0;
        });
    }

    @Test
    public void aRequiredReleaseBlocksWithItsDialog() throws Exception {
        StubServer server = StubServer.shared();
        // The release is set on the shared server that later tests also use, so the finally block
        // puts back 1.3.1 even if an assertion fails.
        server.setRelease("1.4.0", "1.4.0");
        try {
            WelcomeActivity welcome = start();
            Waiter.until("the update dialog", () -> updateDialog() != null);
            AlertDialog dialog = updateDialog();
            // A full Back press is a down event followed by an up; afterwards the dialog must
            // still show and the activity must not finish, so the update cannot be skipped.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(dialog.isShowing());
            assertFalse(welcome.isFinishing());
            // The negative button closes the start screen; finishing is polled for because it
            // happens after the click's own work.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Waiter.until("the start closing", welcome::isFinishing);
        } finally {
            server.setRelease("1.3.1", "1.3.1");
        }
    }

    /** The shown dialog that says a new release must be downloaded, or null. */
    private static AlertDialog updateDialog() {
        // The shown-dialogs list can hold dialogs that are no longer showing, so each is filtered
        // by type, isShowing and the exact message text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d instanceof AlertDialog && d.isShowing() && message != null
                    && "发现新的版本，请下载更新。".equals(message.getText().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The launcher screen, with its first second (the splash) run. */
    private static WelcomeActivity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // idleFor moves the main looper's clock on by 1100 ms and runs tasks posted with delays up
        // to that, so the one-second splash step has run by the time start returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return welcome;
    }
}
