/*
 * Gets a stub chat server from ChatTeacher and a freshly logged-in account from Accounts, then
 * launches MainActivity. The test polls AsMackUtil's current connection through Waiter.until. It
 * keeps the first connection so that a reconnect must produce a different object.
 */
package garrirex.etcom.com.garrirex.common.service;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.ChatTeacher;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.stub.server.Prosody;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;

/**
 * The chat connection: MainActivity binds AsMackService, which logs in to the chat server
 * (prosody) with the account the login named; a connection the server drops is made again, and
 * the app's own close (Main closing) is not.
 */
@RunWith(RobolectricTestRunner.class)
public class AsMackServiceTest {

    @Test
    public void logsInAgainAfterALossButNotAfterItsOwnClose() throws Exception {
        Prosody prosody = ChatTeacher.chatServer();
        final LoginUserInfo user = Accounts.logInNewUser("secret1", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // null means any authenticated connection for this user counts.
        Waiter.until("the chat login", () -> loggedIn(user, null));
        final XMPPConnection first = AsMackUtil.getInstance().getConnection();

        // The restart drops the connection from the server side, which the app must answer with a
        // new login.
        prosody.restart();
        Waiter.until("the chat login after the server's restart", () -> loggedIn(user, first));

        main.get().finish();
        main.pause().stop().destroy();
        // Right after destroy the connection is already null, with no waiting needed.
        assertNull(AsMackUtil.getInstance().getConnection());
        // Waits 2.5 s so that any reconnect attempt has time to run; a connection appearing in
        // that time fails the test.
        Thread.sleep(2500);
        assertNull("the app's own close was followed by a new login", AsMackUtil.getInstance().getConnection());
    }

    /**
     * True only for an authenticated connection other than not, whose user name part equals the
     * account's chat username.
     */
    private static boolean loggedIn(LoginUserInfo user, XMPPConnection not) {
        XMPPConnection c = AsMackUtil.getInstance().getConnection();
        return c != null && c != not && c.isAuthenticated()
                && user.getSidMsgUsername().equals(StringUtils.parseName(c.getUser()));
    }
}
