package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.util.MD5;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;
import garrirex.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account calls against the API stand-in, made through the app's own HttpMethods with the
 * request maps its models (UserRegisterModel, UserLoginModel) build.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    private static final String SALT = "login_passwd#iYW$";
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    private StubServer server;
    private final List<HttpError> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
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

        assertNull(login(phone, "secret2"));
        HttpError error = lastError();
        assertEquals(-1, error.getCode());
        assertEquals("用户名或密码错误", error.getMsg());
    }

    @Test
    public void wrongSmsCodeGetsServerError() {
        String phone = newPhone();
        PinInfo pin = sendPin(phone);
        String wrong = server.smsCode(phone).equals("000000") ? "111111" : "000000";

        assertEquals("-2", register(phone, wrong, "secret1", pin.getIdVcodeNo()));
        assertEquals("验证码错误", lastError().getMsg());
        assertNull(server.account(phone));
    }

    @Test
    public void callWithoutValidTicketAnswersExpired() {
        Map map = new HashMap();
        map.put("sLoginTicket", "not-a-ticket");
        Waiter<UserInfo> user = new Waiter<>();
        HttpMethods.getInstance().getUserInfo(user, map);
        assertNull(user.await());
        assertEquals(-9999, lastError().getCode());
    }

    // ---- the calls, with the maps the app's models build ----

    private static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    private static String device() {
        return SystemUtils.id(RuntimeEnvironment.getApplication());
    }

    /** As UserRegisterModel.getValidate(mobile, "regist"). */
    private static PinInfo sendPin(String phone) {
        Map map = new HashMap();
        map.put("chVcodeType", "0");
        map.put("sUserMobile", phone);
        map.put("chOriginalType", "4");
        map.put("sOriginalDevice", device());
        Waiter<PinInfo> w = new Waiter<>();
        HttpMethods.getInstance().validate(w, map);
        return w.await();
    }

    /** As UserRegisterModel.toRegist; answers the server's code as text. */
    private static Object register(String phone, String code, String password, int idVcodeNo) {
        Map map = new HashMap();
        map.put("sUserMobile", phone);
        map.put("sValidateCode", code);
        map.put("sLoginPasswd", MD5.md5(SALT + password));
        map.put("chOriginalType", "4");
        map.put("idVcodeNo", idVcodeNo);
        map.put("chUserType", "S");
        map.put("sOriginalDevice", device());
        Waiter<Object> w = new Waiter<>();
        HttpMethods.getInstance().register(w, map);
        return w.await();
    }

    /** As UserLoginModel.login. */
    private static LoginUserInfo login(String name, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginName", name);
        map.put("chUserType", "S");
        map.put("sLoginPasswd", MD5.md5(SALT + password));
        map.put("chOriginalType", "4");
        map.put("sOriginalDevice", device());
        map.put("os", "1");
        map.put("osver", "");
        map.put("cltver", "1.3.1");
        map.put("appType", "S");
        Waiter<LoginUserInfo> w = new Waiter<>();
        HttpMethods.getInstance().accountLogin(w, map);
        return w.await();
    }

    private HttpError lastError() {
        synchronized (errors) {
            assertTrue("no reply was posted", errors.size() > 0);
            return errors.get(errors.size() - 1);
        }
    }
}
