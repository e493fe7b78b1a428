// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * The account calls: version check, SMS code, register, login, forgotten and new password, the
 * user's info and its changes (nickname, area, sex, birthday), the school's guide images and the
 * user's textbook. Field names are those the app's
 * models send and its beans read (LoginUserInfo, PinInfo, UserInfo, NavigationImg,
 * TeachMaterialInfo, BooksBen/BookBen, SetBookInfo, DetectVersionBean).
 */
class AccountCalls {
    /** chVcodeType of send_pin: register, forgotten password, new phone. */
    static final String PIN_REGISTER = "0";
    static final String PIN_FORGOT = "2";
    static final String PIN_NEW_PHONE = "4";

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Map<String, String> STAGE_NAMES = new LinkedHashMap<>();

    static {
        STAGE_NAMES.put("P", "小学");
        STAGE_NAMES.put("J", "初中");
        STAGE_NAMES.put("S", "高中");
    }

    /** The app's own list of provinces, cities and districts, which its area codes count in. */
    static final String AREA_FILE = "../../../src/main/assets/area.xml";

    private final StubServer server;
    private final Store store;
    /** Per province: its name, then per city its name and districts (from AREA_FILE, read once). */
    private List<List<List<String>>> areas;

    private AccountCalls(StubServer server) {
        this.server = server;
        this.store = server.getStore();
    }

    static void register(StubServer server) {
        final AccountCalls c = new AccountCalls(server);
        server.routePlain("sys/check_update", new Call() {
            public Reply handle(Request r) { return c.checkUpdate(r); }
        });
        server.route("sys/send_pin_1_3_1", false, new Call() {
            public Reply handle(Request r) { return c.sendPin(r); }
        });
        server.route("sys/user_register_1_3_1", false, new Call() {
            public Reply handle(Request r) { return c.register(r); }
        });
        server.route("sys/user_login_1_3_1", false, new Call() {
            public Reply handle(Request r) { return c.login(r); }
        });
        server.route("sys/user_forgot_passwd_1_3_1", false, new Call() {
            public Reply handle(Request r) { return c.forgotPassword(r); }
        });
        server.route("sys/set_passwd_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.setPassword(r); }
        });
        server.route("user/get_info_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.userInfo(r); }
        });
        server.route("user/set_info_1_3_1", true, c::setInfo);
        server.route("start/get_start_navigation_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.navigation(r); }
        });
        server.route("user/my_textbook_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.myTextbook(r); }
        });
        server.route("sys/get_textbooks_1_3_1", false, new Call() {
            public Reply handle(Request r) { return c.textbooks(r); }
        });
        server.route("sys/set_user_textbook_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.setTextbook(r); }
        });
    }

    /** sys/check_update {cltver} → {update, newver, url, log}. */
    Reply checkUpdate(Request r) {
        Map<String, Object> d = new LinkedHashMap<>();
        putVersion(d, r.str("cltver"));
        return Reply.ok("", d);
    }

    /** sys/send_pin {chVcodeType, sUserMobile} → PinInfo{idVcodeNo}; the code goes to the log. */
    Reply sendPin(Request r) {
        String phone = r.str("sUserMobile");
        String type = r.str("chVcodeType");
        if (!MOBILE.matcher(phone).matches()) {
            return Reply.error(-1, "手机号码格式不正确");
        }
        boolean known = store.findByMobile(phone) != null;
        if ((PIN_REGISTER.equals(type) || PIN_NEW_PHONE.equals(type)) && known) {
            return Reply.error(-1, "该手机号已注册");
        }
        if (PIN_FORGOT.equals(type) && !known) {
            return Reply.error(-1, "该手机号未注册");
        }
        if (!PIN_REGISTER.equals(type) && !PIN_FORGOT.equals(type) && !PIN_NEW_PHONE.equals(type)) {
            return Reply.error(-1, "验证码类型错误");
        }
        Store.Pin pin = store.newPin(phone, type);
        server.log("SMS to " + phone + ": code " + pin.code + " (idVcodeNo " + pin.idVcodeNo
                + ", type " + type + ")");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("idVcodeNo", pin.idVcodeNo);
        return Reply.ok("验证码已发送", d);
    }

    /** sys/user_register {sUserMobile, sValidateCode, sLoginPasswd, idVcodeNo, chUserType}. */
    Reply register(Request r) {
        String phone = r.str("sUserMobile");
        String hash = r.str("sLoginPasswd");
        if (!MOBILE.matcher(phone).matches()) {
            return Reply.error(-1, "手机号码格式不正确");
        }
        if (!"S".equals(r.str("chUserType"))) {
            return Reply.error(-1, "用户类型错误");
        }
        if (hash.isEmpty()) {
            return Reply.error(-1, "密码不能为空");
        }
        if (store.findByMobile(phone) != null) {
            return Reply.error(-1, "该手机号已注册");
        }
        Reply wrong = store.usePin(phone, PIN_REGISTER, r.num("idVcodeNo", -1), r.str("sValidateCode"));
        if (wrong != null) {
            return wrong;
        }
        Store.Account a = store.addAccount(phone, hash);
        server.chat().accountAdded(a);
        server.log("registered " + phone + " as user " + a.idUserNo);
        return Reply.ok("注册成功", null);
    }

    /** sys/user_login {sLoginName, sLoginPasswd, chUserType, sOriginalDevice, cltver} → LoginUserInfo. */
    Reply login(Request r) {
        String name = r.str("sLoginName");
        String hash = r.str("sLoginPasswd");
        if (name.isEmpty() || hash.isEmpty()) {
            return Reply.error(-1, "用户名或密码不能为空");
        }
        if (!"S".equals(r.str("chUserType"))) {
            return Reply.error(-1, "用户类型错误");
        }
        Store.Account a = store.findByLogin(name);
        if (a == null || !hash.equals(a.passwdHash)) {
            return Reply.error(-1, "用户名或密码错误");
        }
        String ticket = store.newTicket(a);
        Store.App app = store.getApp();
        Store.School school = store.getSchool(a.idSchoolNo);
        Store.Textbook book = store.getTextbook(a.idTxtbookNo);
        Store.Edition edition = store.editionOf(a.idTxtbookNo);

        Map<String, Object> d = new LinkedHashMap<>();
        d.put("idUserNo", a.idUserNo);
        d.put("sUserCode", a.sUserCode);
        d.put("sLoginTicket", ticket);
        d.put("sLoginName", a.sLoginName);
        d.put("chUserType", "S");
        d.put("chUseroleType", "S");
        d.put("sNickName", a.sNickName);
        d.put("sUserMobile", a.sUserMobile);
        d.put("chUserGender", a.chUserGender);
        d.put("dtUserBirthday", a.dtUserBirthday);
        d.put("areaCode", a.areaCode);
        d.put("sIconPortrait", a.sIconPortrait);
        d.put("schoolName", school == null ? "" : school.schoolName);
        d.put("idTxtbookNo", a.idTxtbookNo);
        d.put("sTxtbookName", bookTitle(edition, book));
        d.put("sTxtbookpicPath", book == null ? "" : server.fileUrl(book.sTxtbookPicpath));
        d.put("editionNo", edition == null ? 0 : Integer.parseInt(edition.nEditionNo));
        d.put("grade", edition == null ? "" : edition.chGradeStage);
        d.put("sXmppServeraddr", app.xmppHost);
        d.put("nXmppServerport", app.xmppPort);
        d.put("sidMsgUsername", a.sidMsgUsername);
        d.put("sMsgLogpasswd", a.sMsgLogpasswd);
        d.put("credit", a.credit);
        d.put("score", a.credit);
        d.put("nRemainCredit", a.credit);
        d.put("state", 0);
        d.put("chTitleStatus", "0");
        d.put("bLoginName", "0");
        putVersion(d, r.str("cltver"));
        server.log("login of user " + a.idUserNo);
        return Reply.ok("登录成功", d);
    }

    /** sys/user_forgot_passwd {sLoginName (the phone), sValidateCode, sLoginPasswd, idVcodeNo}. */
    Reply forgotPassword(Request r) {
        String phone = r.str("sLoginName");
        String hash = r.str("sLoginPasswd");
        Store.Account a = store.findByMobile(phone);
        if (a == null) {
            return Reply.error(-1, "该手机号未注册");
        }
        if (hash.isEmpty()) {
            return Reply.error(-1, "密码不能为空");
        }
        Reply wrong = store.usePin(phone, PIN_FORGOT, r.num("idVcodeNo", -1), r.str("sValidateCode"));
        if (wrong != null) {
            return wrong;
        }
        store.setPassword(a, hash);
        store.dropTicket(a);
        return Reply.ok("密码重置成功", null);
    }

    /** sys/set_passwd {sLoginTicket, idUserNo, sLoginPasswd (old), sLoginPasswdNew}. */
    Reply setPassword(Request r) {
        Store.Account a = r.getAccount();
        long idUserNo = r.num("idUserNo", a.idUserNo);
        if (idUserNo != a.idUserNo) {
            return Reply.error(-1, "用户信息不符");
        }
        String newHash = r.str("sLoginPasswdNew");
        if (newHash.isEmpty()) {
            return Reply.error(-1, "新密码不能为空");
        }
        if (!r.str("sLoginPasswd").equals(a.passwdHash)) {
            return Reply.error(-1, "原密码错误");
        }
        store.setPassword(a, newHash);
        return Reply.ok("密码修改成功", null);
    }

    /** user/get_info {sLoginTicket} → UserInfo. */
    Reply userInfo(Request r) {
        Store.Account a = r.getAccount();
        Store.Edition edition = store.editionOf(a.idTxtbookNo);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sLoginName", a.sLoginName);
        d.put("bLoginName", 0);
        d.put("chUserType", "S");
        d.put("chRoleType", "S");
        d.put("sNickName", a.sNickName);
        d.put("sIconPortrait", a.sIconPortrait);
        d.put("sTxtbookName", bookTitle(edition, store.getTextbook(a.idTxtbookNo)));
        d.put("areaCode", a.areaCode);
        d.put("chUserGender", a.chUserGender);
        d.put("dtUserBirthday", a.dtUserBirthday);
        d.put("sUserNote", "");
        d.put("chUserLevel", "0");
        d.put("chTitleStatus", 0);
        d.put("sUserMobile", a.sUserMobile);
        d.put("sUserMemo", "");
        d.put("credit", a.credit);
        d.put("grade", edition == null ? "" : edition.chGradeStage);
        return Reply.ok("", d);
    }

    /**
     * user/set_info {chSetType, chSetContent}: 2 the nickname, 3 the area (its code
     * "province_city_district", each counted from 1 in the app's area list; kept as the names), 4
     * the sex (M, W or N), 5 the birthday (y-M-d).
     */
    Reply setInfo(Request r) {
        Store.Account a = r.getAccount();
        String value = r.str("chSetContent");
        switch (r.str("chSetType")) {
            case "2":
                if (value.isEmpty() || value.length() > 20) {
                    return Reply.error(-1, "昵称长度为1至20个字");
                }
                a.sNickName = value;
                break;
            case "3":
                String area = areaName(value);
                if (area == null) {
                    return Reply.error(-1, "地区不存在");
                }
                a.areaCode = area;
                break;
            case "4":
                if (!value.matches("[MWN]")) {
                    return Reply.error(-1, "性别不正确");
                }
                a.chUserGender = value;
                break;
            case "5":
                if (!value.matches("(19|20)\\d\\d-\\d{1,2}-\\d{1,2}")) {
                    return Reply.error(-1, "生日格式不正确");
                }
                a.dtUserBirthday = value;
                break;
            default:
                return Reply.error(-1, "设置类型错误");
        }
        return Reply.ok("设置成功", null);
    }

    /** The names of an area code, the city left out where it is named as the province; null if none. */
    private synchronized String areaName(String code) {
        try {
            if (areas == null) {
                areas = readAreas(store.dataFile(AREA_FILE));
            }
            String[] n = code.split("_");
            List<List<String>> province = areas.get(Integer.parseInt(n[0]) - 1);
            List<String> city = province.get(Integer.parseInt(n[1]));
            String district = city.get(Integer.parseInt(n[2]));
            String name = province.get(0).get(0);
            return name + (name.equals(city.get(0)) ? "" : city.get(0)) + district;
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    /** area.xml: per province dict, "cities" (dicts of "areas" and "city") then "state". */
    private static List<List<List<String>>> readAreas(File f) throws IOException {
        try {
            List<List<List<String>>> list = new ArrayList<>();
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
            for (Element province : children(children(root).get(0))) {
                List<List<String>> p = new ArrayList<>();
                p.add(new ArrayList<String>());
                for (Element city : children(valueOf(province, "cities"))) {
                    List<String> c = new ArrayList<>();
                    c.add(valueOf(city, "city").getTextContent());
                    for (Element district : children(valueOf(city, "areas"))) {
                        c.add(district.getTextContent());
                    }
                    p.add(c);
                }
                p.get(0).add(valueOf(province, "state").getTextContent());
                list.add(p);
            }
            return list;
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
    }

    /** The element after a dict's key. */
    private static Element valueOf(Element dict, String key) {
        List<Element> c = children(dict);
        for (int i = 0; i + 1 < c.size(); i++) {
            if (c.get(i).getTagName().equals("key") && c.get(i).getTextContent().equals(key)) {
                return c.get(i + 1);
            }
        }
        throw new IllegalArgumentException("no " + key);
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** start/get_start_navigation {sLoginTicket} → NavigationImg of the user's school. */
    Reply navigation(Request r) {
        Store.School school = store.getSchool(r.getAccount().idSchoolNo);
        if (school == null) {
            return Reply.error(-1, "学校不存在");
        }
        List<String> banners = new ArrayList<>();
        for (String b : school.banners) {
            banners.add(server.fileUrl(b));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("idSchoolNo", school.idSchoolNo);
        d.put("logo", server.fileUrl(school.logo));
        d.put("sPicpathEdition", school.sPicpathEdition);
        d.put("banners", banners);
        return Reply.ok("", d);
    }

    /** user/my_textbook {sLoginTicket} → TeachMaterialInfo (empty fields while none is chosen). */
    Reply myTextbook(Request r) {
        Store.Account a = r.getAccount();
        Store.Textbook book = store.getTextbook(a.idTxtbookNo);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sTxtbookTitle", bookTitle(store.editionOf(a.idTxtbookNo), book));
        d.put("sTxtbookPicpath", book == null ? "" : server.fileUrl(book.sTxtbookPicpath));
        return Reply.ok("", d);
    }

    /** sys/get_textbooks {chGradeStage} → [BooksBen{nEditionNo, sEditionName, textbook[BookBen]}]. */
    Reply textbooks(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Edition e : store.editionsOf(r.str("chGradeStage"))) {
            List<Object> books = new ArrayList<>();
            for (Store.Textbook b : e.textbook) {
                Map<String, Object> book = new LinkedHashMap<>();
                book.put("idTxtbookNo", b.idTxtbookNo);
                book.put("sTxtbookName", b.sTxtbookName);
                book.put("sTxtbookPicpath", server.fileUrl(b.sTxtbookPicpath));
                books.add(book);
            }
            Map<String, Object> edition = new LinkedHashMap<>();
            edition.put("nEditionNo", e.nEditionNo);
            edition.put("sEditionName", e.sEditionName);
            edition.put("textbook", books);
            list.add(edition);
        }
        return Reply.list(list);
    }

    /** sys/set_user_textbook {sLoginTicket, idTxtbookNo} → SetBookInfo{sTxtbookPicpath}. */
    Reply setTextbook(Request r) {
        String id = r.str("idTxtbookNo");
        Store.Textbook book = store.getTextbook(id);
        if (book == null) {
            return Reply.error(-1, "教材不存在");
        }
        store.setTextbook(r.getAccount(), id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sTxtbookPicpath", server.fileUrl(book.sTxtbookPicpath));
        return Reply.ok("设置成功", d);
    }

    /** The textbook's title as the app writes it: edition, stage and book name. */
    private static String bookTitle(Store.Edition edition, Store.Textbook book) {
        if (edition == null || book == null) {
            return "";
        }
        return edition.sEditionName + STAGE_NAMES.get(edition.chGradeStage) + book.sTxtbookName;
    }

    /** The update fields: update 1 (forced) when the client's version is below minver. */
    private void putVersion(Map<String, Object> d, String clientVersion) {
        Store.App app = store.getApp();
        boolean old = !clientVersion.isEmpty() && compareVersions(clientVersion, app.minver) < 0;
        d.put("update", old ? 1 : 0);
        d.put("newver", app.newver);
        d.put("url", server.fileUrl(app.url));
        d.put("log", app.log);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)) && i < 9; i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }
}
