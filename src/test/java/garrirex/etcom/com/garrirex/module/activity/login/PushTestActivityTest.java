/*
 * Checks deep-link routing with a live session and after logout, through the shared queue of
 * started activities held by the application shadow. A new user is logged in and MainActivity is
 * started. Each garrirex link is then resolved through the package manager to the activity the
 * manifest names, and that activity is launched with the same intent. While MainActivity runs, the
 * app-link page shows one view whose click finishes it, and the question link's activity finishes
 * without starting anything. Once the logout flow has finished and destroyed MainActivity, both
 * links start WelcomeActivity instead, and the app link hands its URI on.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.PushActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.SetUpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links from a web page (garrirex://...), routed by the manifest's intent filters: handled in
 * place while the user is in the app, and opening the start once the user has logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTestActivityTest {
    /**
     * Kept as one constant because the second half compares the forwarded intent's data with it by
     * equality.
     */
    private static final Uri APP_LINK = Uri.parse("garrirex://app?id=5&type=2&apptype=1");
    private static final Uri QUESTION_LINK = Uri.parse("garrirex://question?subId=12");

    @Test
    public void linksAreHandledInTheAppAndOpenTheStartAfterLogout() throws Exception {
        Accounts.logInNewUser("secret1", null);
        // setup() runs create, start and resume, so MainActivity is running when the links arrive
        // in the first half.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        Activity page = open(APP_LINK, PushTestActivity.class);
        // The page's content holds a single text, so getChildAt(0) below is the view whose click
        // closes the page.
        assertEquals(Arrays.asList("跳转测试"), Waiter.texts(page.findViewById(android.R.id.content)));
        assertFalse(page.isFinishing());
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
        // With MainActivity running, the question link's activity finishes during setup, and the
        // null from getNextStartedActivity shows it started nothing.
        assertTrue(open(QUESTION_LINK, PushActivity.class).isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // 我的 → 设置 → 退出登录 → 确定: Main finishes and the system destroys it.
        main.get().findViewById(R.id.home_tab_me).performClick();
        // The me tab's content is attached after the click, so the setup entry is polled for
        // rather than looked up at once.
        Waiter.until("the me tab", () -> main.get().findViewById(R.id.tv_setup) != null);
        main.get().findViewById(R.id.tv_setup).performClick();
        SetUpFragment setUp = Waiter.fragment(main.get(), SetUpFragment.class);
        setUp.getView().findViewById(R.id.exit_login).performClick();
        // The logout confirmation is a PopupWindow, reached through the application shadow's
        // latest popup rather than through MainActivity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.agree_exit).performClick();
        assertTrue(main.get().isFinishing());
        // Calling finish() does not run the later lifecycle steps here, so the controller drives
        // pause, stop and destroy to leave MainActivity gone.
        main.pause().stop().destroy();
        // Drops activities started during logout, so getNextStartedActivity below returns only
        // what the links start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // After logout the app link's page finishes at once, and the activity it starts is checked
        // next.
        assertTrue(open(APP_LINK, PushTestActivity.class).isFinishing());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(APP_LINK, start.getData());
        // Only the start this link triggers is checked, not whether its activity finished.
        open(QUESTION_LINK, PushActivity.class);
        start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
    }

    /** The link as a browser sends it: the activity the manifest routes it to, started with it. */
    private static Activity open(Uri link, Class<? extends Activity> expected) {
        // CATEGORY_BROWSABLE is the category a browser adds, so only intent filters that declare
        // it can match, as for a real link tap.
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // The resolved class must be exactly the expected one, which proves the manifest route
        // rather than just the activity's behaviour.
        assertEquals(expected.getName(), target.activityInfo.name);
        // The activity is built with the very intent that was resolved, so it reads the link from
        // its own intent data.
        return Robolectric.buildActivity(expected, view).setup().get();
    }
}
