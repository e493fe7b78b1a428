package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.common.util.MD5;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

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
}
