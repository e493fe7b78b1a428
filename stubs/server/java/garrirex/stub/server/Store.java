// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's state, in memory. Schools, textbooks and the app release are seeded from the
 * plain files in stubs/server/data; accounts, tickets and SMS codes are made by the requests.
 * Every method is synchronized: the HTTP server answers on several threads.
 */
public class Store {
    /** An SMS code stays valid this long. */
    static final long PIN_LIFETIME_MS = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();

    // seed
    private File dir;
    private App app;
    private final Map<Integer, School> schools = new LinkedHashMap<>();
    private final List<Edition> editions = new ArrayList<>();
    private final Map<String, Textbook> textbooks = new HashMap<>();
    private final Map<String, Edition> editionOfBook = new HashMap<>();
    private final Set<String> files = new LinkedHashSet<>();

    // state
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byTicket = new HashMap<>();
    private final Map<String, Pin> pinByPhone = new HashMap<>();
    private int nextUserNo = 10001;
    private int nextPinNo = 1;

    /** Reads app.json, schools.json and textbooks.json from dir. */
    static Store load(File dir) throws IOException {
        Gson gson = new Gson();
        Store s = new Store();
        s.dir = dir;
        s.app = gson.fromJson(read(new File(dir, "app.json")), App.class);
        List<School> schoolList = gson.fromJson(read(new File(dir, "schools.json")),
                new TypeToken<List<School>>() { }.getType());
        for (School school : schoolList) {
            s.schools.put(school.idSchoolNo, school);
            s.files.add(school.logo);
            s.files.addAll(school.banners);
        }
        List<Edition> editionList = gson.fromJson(read(new File(dir, "textbooks.json")),
                new TypeToken<List<Edition>>() { }.getType());
        for (Edition edition : editionList) {
            s.editions.add(edition);
            for (Textbook book : edition.textbook) {
                s.textbooks.put(book.idTxtbookNo, book);
                s.editionOfBook.put(book.idTxtbookNo, edition);
                s.files.add(book.sTxtbookPicpath);
            }
        }
        s.files.add(s.app.url);
        s.files.remove(null);
        return s;
    }

    private static Reader read(File f) throws IOException {
        if (!f.isFile()) {
            throw new IOException("seed file missing: " + f.getAbsolutePath());
        }
        return new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8);
    }

    // ---- seed data ----

    synchronized App getApp() {
        return app;
    }

    /** A new release: clients below minver must update (a test's call; the seed is app.json). */
    synchronized void setRelease(String newver, String minver) {
        app.newver = newver;
        app.minver = minver;
    }

    /** The chat server the login names from now on (see ChatCalls.startChatServer). */
    synchronized void setXmppServer(String host, int port) {
        app.xmppHost = host;
        app.xmppPort = port;
    }

    synchronized School getSchool(int idSchoolNo) {
        return schools.get(idSchoolNo);
    }

    /** The editions of one stage (P, J or S), in seed order. */
    synchronized List<Edition> editionsOf(String stage) {
        List<Edition> list = new ArrayList<>();
        for (Edition e : editions) {
            if (e.chGradeStage.equals(stage)) {
                list.add(e);
            }
        }
        return list;
    }

    synchronized Textbook getTextbook(String idTxtbookNo) {
        return textbooks.get(idTxtbookNo);
    }

    synchronized Edition editionOf(String idTxtbookNo) {
        return editionOfBook.get(idTxtbookNo);
    }

    /** An area's seed file of the data folder, read as type (the area adds the files it names). */
    synchronized <T> T seed(String name, Type type) throws IOException {
        try (Reader r = read(new File(dir, name))) {
            return new Gson().fromJson(r, type);
        }
    }

    /** Serves a "files/..." name that an area's seed data names. */
    /** A file beside the seed files (name relative to the seed folder). */
    synchronized File dataFile(String name) {
        return new File(dir, name);
    }

    synchronized void addFile(String name) {
        if (name != null && !name.isEmpty()) {
            files.add(name);
        }
    }

    /** Whether a "files/..." name is named by the data, and so served. */
    synchronized boolean isFile(String name) {
        return files.contains(name);
    }

    // ---- accounts and tickets ----

    synchronized Account findByLogin(String loginName) {
        for (Account a : accounts.values()) {
            if (loginName.equals(a.sLoginName) || loginName.equals(a.sUserMobile)) {
                return a;
            }
        }
        return null;
    }

    /** The registered accounts, in the order made. */
    synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    synchronized Account findByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile.equals(a.sUserMobile)) {
                return a;
            }
        }
        return null;
    }

    /** A new student account for the phone, in the default school, with no textbook yet. */
    synchronized Account addAccount(String mobile, String passwdHash) {
        Account a = new Account();
        a.idUserNo = nextUserNo++;
        a.sUserMobile = mobile;
        a.sLoginName = mobile;
        a.passwdHash = passwdHash;
        a.sUserCode = "S" + a.idUserNo;
        a.sNickName = "学生" + mobile.substring(Math.max(0, mobile.length() - 4));
        a.idSchoolNo = app.defaultSchool;
        a.idTxtbookNo = "0";
        a.sidMsgUsername = "u" + a.idUserNo;
        a.sMsgLogpasswd = token(12);
        accounts.put(a.idUserNo, a);
        return a;
    }

    /** A fresh ticket for the account; its earlier ticket stops being valid. */
    synchronized String newTicket(Account a) {
        dropTicket(a);
        a.ticket = token(32);
        byTicket.put(a.ticket, a);
        return a.ticket;
    }

    synchronized void dropTicket(Account a) {
        if (a.ticket != null) {
            byTicket.remove(a.ticket);
            a.ticket = null;
        }
    }

    synchronized Account byTicket(String ticket) {
        return ticket == null || ticket.isEmpty() ? null : byTicket.get(ticket);
    }

    synchronized void setPassword(Account a, String passwdHash) {
        a.passwdHash = passwdHash;
    }

    synchronized void setTextbook(Account a, String idTxtbookNo) {
        a.idTxtbookNo = idTxtbookNo;
    }

    // ---- SMS codes ----

    /** Makes a random 6-digit code for the phone and purpose, replacing the phone's earlier one. */
    synchronized Pin newPin(String phone, String type) {
        Pin p = new Pin();
        p.idVcodeNo = nextPinNo++;
        p.type = type;
        p.code = String.format("%06d", random.nextInt(1000000));
        p.expiresAt = System.currentTimeMillis() + PIN_LIFETIME_MS;
        pinByPhone.put(phone, p);
        return p;
    }

    /** The phone's latest code, used or not, or null. */
    synchronized Pin lastPin(String phone) {
        return pinByPhone.get(phone);
    }

    /**
     * Checks a code sent back for phone and purpose, and uses it up when right.
     * Returns null when right, otherwise the error reply.
     */
    synchronized Reply usePin(String phone, String type, long idVcodeNo, String code) {
        Pin p = pinByPhone.get(phone);
        if (p == null || p.used || !p.type.equals(type) || p.idVcodeNo != idVcodeNo
                || !p.code.equals(code)) {
            return Reply.error(-2, "验证码错误");
        }
        if (System.currentTimeMillis() > p.expiresAt) {
            return Reply.error(-3, "验证码已过期，请重新获取");
        }
        p.used = true;
        return null;
    }

    private String token(int len) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---- records ----

    /** The app's release and the services new accounts use (app.json). */
    static class App {
        String newver;
        String minver;
        String url;
        String log;
        String xmppHost;
        int xmppPort;
        int defaultSchool;
    }

    /** A school and its guide images (schools.json). */
    static class School {
        int idSchoolNo;
        String schoolName;
        String logo;
        int sPicpathEdition;
        List<String> banners = new ArrayList<>();
    }

    /** One edition of one stage with its books (textbooks.json). */
    static class Edition {
        String chGradeStage;
        String nEditionNo;
        String sEditionName;
        List<Textbook> textbook = new ArrayList<>();
    }

    static class Textbook {
        String idTxtbookNo;
        String sTxtbookName;
        String sTxtbookPicpath;
    }

    /** A registered student. The password is kept as the salted MD5 the app sends. */
    public static class Account {
        int idUserNo;
        String sLoginName;
        String sUserMobile;
        String passwdHash;
        String sUserCode;
        String sNickName;
        int idSchoolNo;
        String idTxtbookNo;
        String sidMsgUsername;
        String sMsgLogpasswd;
        String chUserGender = "N";
        String dtUserBirthday = "";
        String areaCode = "";
        String sIconPortrait = "";
        int credit;
        String ticket;

        public int getIdUserNo() {
            return idUserNo;
        }
    }

    /** An SMS code sent to a phone for one purpose (chVcodeType). */
    static class Pin {
        int idVcodeNo;
        String type;
        String code;
        long expiresAt;
        boolean used;
    }
}
