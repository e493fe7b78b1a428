package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static garrirex.etcom.com.garrirex.common.http.Accounts.login;
import static garrirex.etcom.com.garrirex.common.http.Accounts.newPhone;
import static garrirex.etcom.com.garrirex.common.http.Accounts.register;
import static garrirex.etcom.com.garrirex.common.http.Accounts.sendPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account calls against the API stand-in, made through the app's own HttpMethods with the
 * request maps its models (UserRegisterModel, UserLoginModel) build (see Accounts).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    private StubServer server;
    /**
     * Guarded by its own lock because replies are posted on the io thread while the test thread
     * reads the list.
     */
    private final List<HttpError> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        // Registered per test and unregistered after it, so replies land here only while a test
        // runs.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** HttpResult posts each reply's code and msg on the io thread. */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onHttpError(HttpError error) {
        synchronized (errors) {
            errors.add(error);
        }
    }

    @Test
    public void registerWithPrintedCodeThenLogInGetsTicket() {
        String phone = newPhone();
        PinInfo pin = sendPin(phone);
        assertNotNull(pin);

        assertEquals("0", register(phone, server.smsCode(phone), "secret1", pin.getIdVcodeNo()));

        LoginUserInfo info = login(phone, "secret1");
        assertNotNull(info);
        assertTrue(info.getsLoginTicket().length() > 0);
        assertEquals(server.account(phone).getIdUserNo(), info.getIdUserNo());

        // the ticket is what later calls carry
        Map map = new HashMap();
        // The login ticket alone authorizes getUserInfo, whose mobile must match the registered
        // phone.
        map.put("sLoginTicket", info.getsLoginTicket());
        Waiter<UserInfo> user = new Waiter<>();
        HttpMethods.getInstance().getUserInfo(user, map);
        assertEquals(phone, user.await().getsUserMobile());
    }

    @Test
    public void wrongPasswordGetsServerError() {
        String phone = newPhone();
        PinInfo pin = sendPin(phone);
        assertEquals("0", register(phone, server.smsCode(phone), "secret1", pin.getIdVcodeNo()));

        // A failed login leaves the Waiter with null; the reason arrives only as the posted error,
        // with code -1.
        assertNull(login(phone, "secret2"));
        HttpError error = lastError();
        assertEquals(-1, error.getCode());
        assertEquals("用户名或密码错误", error.getMsg());
    }

    @Test
    public void wrongSmsCodeGetsServerError() {
        String phone = newPhone();
        PinInfo pin = sendPin(phone);
        // Picks a code certain to differ from the real one: if the real code is 000000, 111111 is
        // sent instead.
        String wrong = server.smsCode(phone).equals("000000") ? "111111" : "000000";

        assertEquals("-2", register(phone, wrong, "secret1", pin.getIdVcodeNo()));
        assertEquals("验证码错误", lastError().getMsg());
        // A rejected code must not create an account.
        assertNull(server.account(phone));
    }

    @Test
    public void callWithoutValidTicketAnswersExpired() {
        Map map = new HashMap();
        map.put("sLoginTicket", "not-a-ticket");
        Waiter<UserInfo> user = new Waiter<>();
        HttpMethods.getInstance().getUserInfo(user, map);
        // An unknown ticket yields no user and an error with code -9999.
        assertNull(user.await());
        assertEquals(-9999, lastError().getCode());
    }

    private HttpError lastError() {
        synchronized (errors) {
            assertTrue("no reply was posted", errors.size() > 0);
            // Errors are appended in arrival order, so the last one is the newest reply; the
            // assertion fails if no reply was posted.
            return errors.get(errors.size() - 1);
        }
    }
}
