package garrirex.etcom.com.garrirex.common.http;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.bean.SetBookInfo;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.service.AsMackService;
import garrirex.etcom.com.garrirex.common.util.AppBannerUtil;
import garrirex.etcom.com.garrirex.common.util.MD5;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;
import garrirex.etcom.com.garrirex.model.IUserLoginModel;
import garrirex.etcom.com.garrirex.model.UserLoginModel;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account calls, made through the app's own HttpMethods with the request maps its models
 * (UserRegisterModel, UserLoginModel) build, each waited for with a Waiter.
 */
public final class Accounts {
    private static final String SALT = "login_passwd#iYW$";
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    private Accounts() {
    }

    /** A phone number no account of this run has yet (the stand-in is shared by the run). */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    private static String device() {
        return SystemUtils.id(RuntimeEnvironment.getApplication());
    }

    /** As UserRegisterModel.getValidate(mobile, "regist"). */
    public static PinInfo sendPin(String phone) {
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
    public static Object register(String phone, String code, String password, int idVcodeNo) {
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
    public static LoginUserInfo login(String name, String password) {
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

    /**
     * A new user, registered with the stand-in's SMS code, whose textbook (null: none) was chosen
     * on an earlier login, logged in as LoginActivity does it: UserLoginModel's login, then the
     * user row stored. As at a new start of the app, no fragment or banner is cached yet, and MainActivity's
     * bindService gets the real AsMackService (Robolectric binds none by itself).
     */
    public static LoginUserInfo logInNewUser(String password, String idTxtbookNo) throws Exception {
        StubServer server = StubServer.shared();
        String phone = newPhone();
        int idVcodeNo = sendPin(phone).getIdVcodeNo();
        assertEquals("0", register(phone, server.smsCode(phone), password, idVcodeNo));
        if (idTxtbookNo != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sLoginTicket", login(phone, password).getsLoginTicket());
            map.put("idTxtbookNo", idTxtbookNo);
            Waiter<SetBookInfo> w = new Waiter<>();
            HttpMethods.getInstance().setUserBook(w, map);
            w.await();
        }

        final Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        final LoginUserInfo[] info = new LoginUserInfo[1];
        SPTool.saveString("TextName", null);
        new UserLoginModel().login(login, phone, password, new IUserLoginModel.OnLoginListener() {
            @Override
            public Context getContent() {
                return login;
            }

            @Override
            public void onBeginSelectTeching() {
            }

            @Override
            public void toMainActivity(LoginUserInfo loginUserInfo) {
                info[0] = loginUserInfo;
            }
        });
        // The model saves the login in SPTool on a thread of its own; TextName is its last field.
        Waiter.until("the login", () -> info[0] != null && SPTool.getString("TextName", null) != null);
        LoginUserDao.insertLoginUserInfo(info[0]);

        FragmentFactory.clearFragment();
        AppBannerUtil.setBanner(null);
        AsMackService service = Robolectric.buildService(AsMackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AsMackService.class), service.onBind(null));
        return info[0];
    }

    /** A new user with the textbook (null: none), on MainActivity with the tab clicked. */
    public static MainActivity logInOnTab(String idTxtbookNo, int tabId) throws Exception {
        logInNewUser("secret1", idTxtbookNo);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        return main;
    }
}
