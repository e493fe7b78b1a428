package garrirex.etcom.com.garrirex.common.http;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ClassInformationBean;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.OrderAddrBean;
import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.bean.SetBookInfo;
import garrirex.etcom.com.garrirex.bean.SheetBean;
import garrirex.etcom.com.garrirex.bean.SimulateExamSubmitResult;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.service.AsMackService;
import garrirex.etcom.com.garrirex.common.util.AppBannerUtil;
import garrirex.etcom.com.garrirex.common.util.MD5;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;
import garrirex.etcom.com.garrirex.model.IUserLoginModel;
import garrirex.etcom.com.garrirex.model.UserLoginModel;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.stub.server.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.common.util.concurrent.MoreExecutors;

import com.study.sangerzhong.studyapp.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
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

    /** A new user registered with the stand-in's SMS code; answers the phone. */
    public static String registerNewUser(String password) throws Exception {
        StubServer server = StubServer.shared();
        String phone = newPhone();
        int idVcodeNo = sendPin(phone).getIdVcodeNo();
        assertEquals("0", register(phone, server.smsCode(phone), password, idVcodeNo));
        return phone;
    }

    /**
     * A new user, registered with the stand-in's SMS code, whose textbook (null: none) was chosen
     * on an earlier login, logged in on this device (see logIn).
     */
    public static LoginUserInfo logInNewUser(String password, String idTxtbookNo) throws Exception {
        String phone = registerNewUser(password);
        if (idTxtbookNo != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sLoginTicket", login(phone, password).getsLoginTicket());
            map.put("idTxtbookNo", idTxtbookNo);
            Waiter<SetBookInfo> w = new Waiter<>();
            HttpMethods.getInstance().setUserBook(w, map);
            w.await();
        }
        return logIn(phone, password);
    }

    /**
     * As at a new start of the app in this JVM: a new event bus, no fragment, banner, screen handler
     * or data cached, clicks taken, a new Glide.
     */
    public static void newAppStart() throws Exception {
        // The default bus of an earlier test may wait for a main-thread delivery whose message
        // Robolectric dropped with that test's looper, which would hold back every later one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        FragmentFactory.clearFragment();
        // DataCaChe's statics as a new process has them (Java's defaults; isDoes starts true): the
        // sheet of an earlier test's homework, left there, was shown by SheetActivity instead of
        // the one it asks for.
        for (Field f : DataCaChe.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
            }
        }
        DataCaChe.setIsDoes(true);
        AppBannerUtil.setBanner(null);
        // The screens' handlers, which an earlier test's screens left behind: the first one
        // registered under a name keeps it, so a new OrderActivity or player got no messages.
        Field handlers = MessageHandlerList.class.getDeclaredField("mMap");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(MessageHandlerList.getInstance())).clear();
        // ButterKnife takes clicks again once a posted task runs, which a looper that an earlier
        // test left behind never does.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // A new Glide whose loads run on the main thread, with a new app-wide request manager (a
        // Main that closed before paused the old one's loads). An image that an earlier test's
        // screen asked for came in on Glide's thread after that test, and Robolectric laid it out
        // at the start of the next test, before there was an application.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        ExecutorService onMain = MoreExecutors.newDirectExecutorService();
        Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication()).setDiskCacheService(onMain).setResizeService(onMain));
        Field apps = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        apps.setAccessible(true);
        apps.set(RequestManagerRetriever.get(), null);
    }

    /**
     * Logs the registered user in on this device as LoginActivity does it (UserLoginModel's login,
     * then the user row stored), as at a new start of the app: the event bus is new, no fragment
     * is cached yet, and MainActivity's bindService gets the real AsMackService (Robolectric binds
     * none by itself).
     */
    public static LoginUserInfo logIn(String phone, String password) throws Exception {
        newAppStart();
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

        AsMackService service = Robolectric.buildService(AsMackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AsMackService.class), service.onBind(null));
        return info[0];
    }

    /** The user's delivery address, saved as SaveAddrActivity does it (UserSaveAddrPresenter). */
    public static void saveAddress(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("areaCode", "1_1_1");
        map.put("address", "人民路1号");
        map.put("mobile", "13900000000");
        map.put("name", name);
        map.put("areaName", "北京市北京市东城区");
        Waiter<OrderAddrBean> w = new Waiter<>();
        HttpMethods.getInstance().saveAddr(w, map);
        w.await();
    }

    /** A new user with the textbook (null: none), on MainActivity with the tab clicked. */
    public static MainActivity logInOnTab(String idTxtbookNo, int tabId) throws Exception {
        logInNewUser("secret1", idTxtbookNo);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        return main;
    }

    /**
     * The logged-in user joins the class of that number, as SearchClassFragment's search and
     * apply do it (UserSearchClassModel); the stand-in's classes accept at once.
     */
    public static void joinClass(int classNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("idClassNo", String.valueOf(classNo));
        Waiter<ClassInformationBean> found = new Waiter<>();
        HttpMethods.getInstance().searchClass(found, map);
        map.put("idClassNo", found.await().getClassId());
        map.put("sApplyMessage", "加个班级");
        Waiter<Object> applied = new Waiter<>();
        HttpMethods.getInstance().addClass(applied, map);
        applied.await();
    }

    /**
     * The logged-in user sends a homework's answers, as DoHomeWorkSubMitView does it; each
     * subject is its subId, its type, then its answers.
     */
    public static SheetBean sendHomework(int classId, int workId, Object[]... subjects) {
        Map<String, Object> map = answers(workId, subjects);
        map.put("classId", classId);
        Waiter<SheetBean> w = new Waiter<>();
        HttpMethods.getInstance().submitProblem(w, map);
        return w.await();
    }

    /**
     * The logged-in user sends a simulated exam of the paper, as SimulateSubmitView does it; each
     * subject is its subId, its type, then its answers. The stand-in's credit for it is earned.
     */
    public static SimulateExamSubmitResult takeExam(int paperId, Object[]... subjects) {
        Waiter<SimulateExamSubmitResult> w = new Waiter<>();
        HttpMethods.getInstance().submitExamAnswer(w, answers(paperId, subjects));
        return w.await();
    }

    /** The request of a homework or exam (workId) with the subjects' answers. */
    private static Map<String, Object> answers(int workId, Object[]... subjects) {
        List<Map<String, Object>> sent = new ArrayList<>();
        for (Object[] s : subjects) {
            Map<String, Object> subject = new HashMap<>();
            subject.put("subId", s[0]);
            subject.put("type", s[1]);
            subject.put("answers", Arrays.asList(s).subList(2, s.length));
            sent.add(subject);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("workId", workId);
        map.put("subjects", sent);
        return map;
    }
}
