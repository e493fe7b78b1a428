/*
 * Walks the welcome, login, register and reset screens the way a user taps through them. Every
 * screen the app starts is taken from the starting activity's shadow by next and built by open,
 * which records its controller so tearDown can take every opened activity down in reverse order.
 * setUp resets the app to a first start, grants phone-state and storage permissions, and gives
 * Main's bindService a real AsMackService binder. SMS codes are read back from the shared
 * StubServer, so register and reset can be completed. logInAndPickTextbook chooses a first
 * textbook and checks that Main's tabs name it. Replies arrive after the taps, so checks poll
 * through Waiter.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.service.AsMackService;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.UpTeachMaterialActivity;
import garrirex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs as a user does them, from the start screen or the login screen, against the
 * API stand-in: first start, register then log in, a wrong password, a reset password, and the
 * auto-login of the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * The shared server, used here only to read the SMS code it issued for a phone.
     */
    private StubServer server;
    /**
     * Each activity built by open, in the order opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        // Clears what an earlier test left, so each test begins as a first start of the app.
        Accounts.newAppStart();
        // Granted up front so no screen stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric binds no service by itself: Main's bindService gets the real AsMackService.
        AsMackService service = Robolectric.buildService(AsMackService.class).create().get();
        // Registers the created service's binder under its component name, so Main's bindService
        // connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AsMackService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Newest first, so a screen is torn down before the one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        WelcomeActivity welcome = open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        // Advances the main looper's clock by a second, so the welcome screen's timed steps run
        // without real waiting.
        idleFor(1000);
        TextView jump = welcome.findViewById(R.id.jump);
        // The skip text must be the literal prefix, one digit, then s, as the countdown shows it.
        Waiter.until("the skip countdown", () -> jump.getText().toString().matches("跳过\\ds"));
        assertEquals(View.GONE, welcome.findViewById(R.id.iv_default).getVisibility());
        assertTrue(texts(welcome).contains("特色学习资源"));

        jump.performClick();
        // With no login stored, skipping leads to the login screen rather than Main.
        Activity login = open(next(welcome, LoginActivity.class));
        assertEquals(View.VISIBLE, login.findViewById(R.id.bt_login).getVisibility());
    }

    @Test
    public void registerThenLogInOpensMain() {
        String phone = Accounts.newPhone();
        LoginActivity login = register(phone, "secret1");
        // The login screen that registration returns to has the new phone in the account field.
        assertEquals(phone, text(login, R.id.et_account));

        logInAndPickTextbook(login);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        String phone = Accounts.newPhone();
        LoginActivity login = register(phone, "secret1");
        // The account was registered with secret1, so secret2 must be refused.
        type(login, R.id.et_pwd, "secret2");
        login.findViewById(R.id.bt_login).performClick();

        Waiter.until("the server's message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login neither finishes the screen nor starts another.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void resetPasswordThenLogInWithNewOne() {
        String phone = Accounts.newPhone();
        LoginActivity login = register(phone, "secret1");
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPwdActivity forget = open(next(login, ForgetPwdActivity.class));
        assertEquals("重置", text(forget, R.id.register_bt));

        type(forget, R.id.et_mobile, phone);
        forget.findViewById(R.id.bt_get_validate).performClick();
        // getPinfo turns nonzero once the code request has been answered; only then does the
        // server hold a code for this phone.
        Waiter.until("the SMS code", () -> forget.getPinfo() != 0);
        type(forget, R.id.et_pwd_validate, server.smsCode(phone));
        type(forget, R.id.et_pwd, "secret9");
        forget.findViewById(R.id.register_bt).performClick();

        LoginActivity again = open(next(forget, LoginActivity.class));
        // After the reset, the login screen opens with the new password already filled in.
        assertEquals("secret9", text(again, R.id.et_pwd));
        again.findViewById(R.id.bt_login).performClick();
        // A new account has no textbook yet, so logging in leads to the picker.
        next(again, UpTeachMaterialActivity.class);
    }

    @Test
    public void logInAsAnotherAfterLeavingTheChooserStoresThatLogin() throws Exception {
        // The other user, with a textbook, logged in here before: the row stored must be this login's.
        String other = Accounts.logInNewUser("secret2", "1101").getSUserMobile();
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The first login is a new account without a textbook, so the picker opens.
        type(login, R.id.et_account, Accounts.registerNewUser("secret1"));
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.bt_login).performClick();
        Intent pick = next(login, UpTeachMaterialActivity.class);
        Activity picker = open(pick);
        picker.onBackPressed();
        // Backing out without saving; the picker's own result code is handed back to the login
        // screen.
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), null);

        type(login, R.id.et_account, other);
        type(login, R.id.et_pwd, "secret2");
        login.findViewById(R.id.bt_login).performClick();
        // The other account already has a textbook, so it goes straight to Main.
        next(login, MainActivity.class);
        // The stored row must carry this last login's ticket: the wait compares SPTool's ticket
        // with the DAO's row.
        Waiter.until("this login stored", () -> SPTool.getString("sLoginTicket", "")
                .equals(LoginUserDao.queryLoginUserInfo().getsLoginTicket()));
    }

    @Test
    public void backWithNavigationBarAndNoKeyboardLeaves() {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Robolectric's visible frame is the display: 48 px above the window's bottom, as a
        // navigation bar leaves it.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(login.getWindow().getDecorView().getHeight() - 48);
        login.onBackPressed();
        // With no keyboard up, back must finish the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void nextStartLogsInByItself() {
        String phone = Accounts.newPhone();
        logInAndPickTextbook(register(phone, "secret1"));
        // Waits until user_code is stored, since the next start reads the stored login to log in
        // by itself.
        Waiter.until("the stored login", () -> !SPTool.getString("user_code", "").isEmpty());

        WelcomeActivity welcome = open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        idleFor(1000);
        TextView jump = welcome.findViewById(R.id.jump);
        // The skip button appears only after the automatic login has run.
        Waiter.until("the guide after the auto-login", () -> jump.getVisibility() == View.VISIBLE);
        jump.performClick();
        // With a stored login, skipping leads straight to Main.
        Activity main = open(next(welcome, MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom_bar).getVisibility());
    }

    // ---- the steps ----

    /** From the login screen to the register screen and back, registered with the printed code. */
    private LoginActivity register(String phone, String password) {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tv_sign_up).performClick();
        RegisterActivity register = open(next(login, RegisterActivity.class));

        register.findViewById(R.id.tv_userAgreement).performClick();
        // The agreement must show some text; it stays open while registration goes on.
        Activity agreement = open(next(register, UserArgeeMentActivity.class));
        assertFalse(text(agreement, R.id.tv_agreement).isEmpty());

        type(register, R.id.et_mobile, phone);
        register.findViewById(R.id.bt_get_validate).performClick();
        Waiter.until("the SMS code", () -> register.getPinfo() != 0);
        type(register, R.id.et_pwd_validate, server.smsCode(phone));
        type(register, R.id.et_pwd, password);
        register.findViewById(R.id.register_bt).performClick();
        // Registering starts a new LoginActivity, which is what the caller gets.
        return open(next(register, LoginActivity.class));
    }

    /** Logs in with the filled fields; a new account picks its first textbook, then Main opens. */
    private void logInAndPickTextbook(LoginActivity login) {
        login.findViewById(R.id.bt_login).performClick();
        Intent pick = next(login, UpTeachMaterialActivity.class);
        Activity picker = open(pick);
        // ll1 shows the edition grid, whose adapter is filled from a reply, so the test waits
        // until it has items.
        picker.findViewById(R.id.ll1).performClick();
        GridView editions = picker.findViewById(R.id.EDBook_gv);
        Waiter.until("the editions", () -> editions.getAdapter() != null && editions.getAdapter().getCount() > 0);
        // Picks position 0 in the edition grid and then in the book grid.
        editions.performItemClick(null, 0, 0);
        GridView books = picker.findViewById(R.id.txtBook_gv);
        books.performItemClick(null, 0, 0);
        picker.findViewById(R.id.iv_guide).performClick();
        picker.findViewById(R.id.bt_save).performClick();
        // Saving finishes the picker with result code 1 once the textbook is stored.
        Waiter.until("the textbook saved", picker::isFinishing);
        assertEquals(1, shadowOf(picker).getResultCode());

        // Result 1 is handed back by hand; on it the login screen starts Main.
        shadowOf(login).receiveResult(pick, 1, null);
        Activity main = open(next(login, MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom_bar).getVisibility());
        // The learning and me tabs name the chosen textbook at once.
        main.findViewById(R.id.home_tab_learning).performClick();
        // Both tabs must name the chosen textbook without a restart.
        Waiter.until("the chosen textbook", () -> texts(main).contains("同步课程(人教版小学三年级上册)"));
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.until("the me tab's textbook", () -> texts(main).contains("人教版小学三年级上册"));
    }

    // ---- the screen ----

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            // The class comes from the intent's component name, so this one helper opens whatever
            // screen next returned.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            // Recorded so tearDown destroys it.
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity starts, waited for. */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // Peeks until something is started, then takes the intent so it is consumed only once; a
        // different screen fails the assert.
        Waiter.until(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity a) {
        return Waiter.texts(a.getWindow().getDecorView());
    }

    private static void idleFor(long ms) {
        // Runs the tasks due within ms by advancing the looper's clock, not by waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
