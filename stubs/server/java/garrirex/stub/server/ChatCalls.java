// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.Gson;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.io.IOException;
import java.util.UUID;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat and message calls: the teachers a student chats with, the class notices, the files
 * sent in a chat, and the push channel a device reports. Field names are those the app's beans
 * read (MessageListBean, ClassNewsBean, EtResponse).
 *
 * The chat itself runs on the chat server: {@link #startChatServer()} starts a {@link Prosody}
 * and makes on it the teachers' accounts and every student's (sidMsgUsername, sMsgLogpasswd of
 * the login); from then on the login answers its address and each new student gets an account
 * there as it registers. Without it the login names no chat server, and the app's connection
 * attempts fail quietly. The files sent in a chat are delivered by the server itself, from its
 * own chat account ({@link #COURIER}), as a message of their type whose content lists them and
 * whose sendMsgid is the sender's JID.
 */
public class ChatCalls {
    /** A page of friend_teacher. */
    static final int PAGE_SIZE = 10;
    /** The server's own chat account, which delivers the files sent. */
    public static final String COURIER = "courier";
    private final String courierPassword = UUID.randomUUID().toString();

    private final StubServer server;
    private final Store store;
    private final Seed seed;
    private Prosody prosody;
    private XMPPConnection courier;
    /** The files sent in chats, by their "files/sent/..." name, in the order sent. */
    private final Map<String, SentFile> sent = new LinkedHashMap<>();
    /** The push channel each user's device reported last, by idUserNo. */
    private final Map<Integer, String> channels = new LinkedHashMap<>();

    private ChatCalls(StubServer server) throws IOException {
        this.server = server;
        this.store = server.getStore();
        this.seed = store.seed("chat.json", Seed.class);
        for (Teacher t : seed.teachers) {
            store.addFile(t.sIconPortrait);
        }
        for (Notice n : seed.notices) {
            store.addFile(n.classImg);
        }
        for (String f : seed.files) {
            store.addFile(f);
        }
    }

    static ChatCalls register(StubServer server) throws IOException {
        final ChatCalls c = new ChatCalls(server);
        server.route("user/friend_teacher_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.friendTeachers(r); }
        });
        server.route("user/history_notice_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.historyNotices(r); }
        });
        server.routePlain("user/send_file_1_3_1", new Call() {
            public Reply handle(Request r) { return c.sendFile(r); }
        });
        server.route("sys/chg_online_channelid_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.channel(r); }
        });
        return c;
    }

    /** user/friend_teacher {sLoginTicket, currpage} → [MessageListBean] of the user's school. */
    Reply friendTeachers(Request r) {
        List<Object> page = new ArrayList<>();
        List<Teacher> all = teachersOf(r.getAccount().idSchoolNo);
        int from = (int) Math.max(0, (r.num("currpage", 1) - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            Teacher t = all.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("idTeacherNo", t.idTeacherNo);
            row.put("sLoginName", t.sLoginName);
            row.put("sNickName", t.sNickName);
            row.put("sIconPortrait", server.fileUrl(t.sIconPortrait));
            row.put("sClasslName", t.sClasslName);
            page.add(row);
        }
        return Reply.list(page);
    }

    /** user/history_notice {sLoginTicket} → [ClassNewsBean] of the user's school, newest first. */
    Reply historyNotices(Request r) {
        Store.School school = store.getSchool(r.getAccount().idSchoolNo);
        List<Object> list = new ArrayList<>();
        for (Notice n : seed.notices) {
            if (school == null || n.idSchoolNo != school.idSchoolNo) {
                continue;
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("title", n.title);
            content.put("content", n.content);
            content.put("time", n.time);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("classImg", server.fileUrl(n.classImg));
            row.put("className", n.className);
            row.put("schoolName", school.schoolName);
            row.put("teacherName", teacher(n.teacher).sNickName);
            row.put("content", new Gson().toJson(content));
            list.add(0, row);
        }
        return Reply.list(list);
    }

    /**
     * user/send_file, multipart {sLoginTicket, type (2 file, 4 image), msgid (the receiver's JID),
     * uploadFile0..n} → EtResponse whose datas are the stored files {url, name, size, type}.
     */
    synchronized Reply sendFile(Request r) {
        Store.Account a = r.getAccount();
        if (a == null) {
            return Reply.expired();
        }
        String type = r.str("type");
        String to = r.str("msgid");
        if (!"2".equals(type) && !"4".equals(type)) {
            return Reply.error(-1, "文件类型错误");
        }
        if (!to.endsWith("@" + Prosody.DOMAIN) || r.getUploads().isEmpty()) {
            return Reply.error(-1, "没有接收人或文件");
        }
        List<Object> stored = new ArrayList<>();
        for (Request.Upload u : r.getUploads()) {
            SentFile f = new SentFile();
            f.from = a.sidMsgUsername + "@" + Prosody.DOMAIN;
            f.to = to;
            f.type = type;
            f.name = u.fileName;
            f.bytes = u.bytes;
            String name = "files/sent/" + (sent.size() + 1) + "/" + u.fileName;
            sent.put(name, f);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", server.fileUrl(name));
            d.put("name", f.name);
            d.put("size", String.valueOf(f.bytes.length));
            d.put("type", type);
            stored.add(d);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", type);
        body.put("content", new Gson().toJson(stored));
        body.put("sendMsgid", a.sidMsgUsername + "@" + Prosody.DOMAIN);
        body.put("name", a.sNickName);
        body.put("imgPath", server.fileUrl(a.sIconPortrait));
        deliver(to, new Gson().toJson(body));
        return Reply.list(stored);
    }

    /** sys/chg_online_channelid {sLoginTicket, online_status, channelId}: the device's push channel. */
    synchronized Reply channel(Request r) {
        String channelId = r.str("channelId");
        if (channelId.isEmpty()) {
            return Reply.error(-1, "channelId不能为空");
        }
        if ("1".equals(r.str("online_status"))) {
            channels.put(r.getAccount().idUserNo, channelId);
        } else {
            channels.remove(r.getAccount().idUserNo);
        }
        return Reply.ok("", null);
    }

    // ---- the chat server ----

    /**
     * Starts the chat server (once) and makes on it the teachers' and the registered students'
     * accounts; the login answers its address from then on.
     */
    public synchronized Prosody startChatServer() throws IOException {
        if (prosody == null) {
            prosody = Prosody.start();
            store.setXmppServer(Prosody.HOST, prosody.getPort());
            prosody.register(COURIER, courierPassword);
            for (Teacher t : seed.teachers) {
                prosody.register(t.sLoginName, t.password);
            }
            for (Store.Account a : store.accounts()) {
                accountAdded(a);
            }
        }
        return prosody;
    }

    /** Makes a new student's chat account, when the chat server runs. */
    synchronized void accountAdded(Store.Account a) {
        if (prosody != null) {
            try {
                prosody.register(a.sidMsgUsername, a.sMsgLogpasswd);
            } catch (IOException e) {
                server.log("chat account of user " + a.idUserNo + " not made: " + e.getMessage());
            }
        }
    }

    /** Sends a message from the server's own account, when the chat server runs. */
    private void deliver(String to, String body) {
        if (prosody == null) {
            return;
        }
        try {
            if (courier == null || !courier.isAuthenticated()) {
                ConnectionConfiguration config = new ConnectionConfiguration(Prosody.HOST, prosody.getPort(), Prosody.DOMAIN);
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                config.setReconnectionAllowed(false);
                courier = new XMPPConnection(config);
                courier.connect();
                courier.login(COURIER, courierPassword, "server");
            }
            Message m = new Message(to, Message.Type.chat);
            m.setBody(body);
            courier.sendPacket(m);
        } catch (XMPPException e) {
            server.log("message to " + to + " not delivered: " + e.getMessage());
        }
    }

    // ---- for tests: the state the calls keep ----

    /** A teacher of the seed by login name (the name of the teacher's chat account), or null. */
    public Teacher teacher(String sLoginName) {
        for (Teacher t : seed.teachers) {
            if (t.sLoginName.equals(sLoginName)) {
                return t;
            }
        }
        return null;
    }

    /** The files sent to a JID, in the order sent. */
    public synchronized List<SentFile> filesSentTo(String jid) {
        List<SentFile> list = new ArrayList<>();
        for (SentFile f : sent.values()) {
            if (f.to.equals(jid)) {
                list.add(f);
            }
        }
        return list;
    }

    /** A sent file's bytes, served under its "files/sent/..." name, or null. */
    synchronized byte[] sentFile(String name) {
        SentFile f = sent.get(name);
        return f == null ? null : f.bytes;
    }

    /** The push channel the user's device reported, or null. */
    public synchronized String channelOf(int idUserNo) {
        return channels.get(idUserNo);
    }

    private List<Teacher> teachersOf(int idSchoolNo) {
        List<Teacher> list = new ArrayList<>();
        for (Teacher t : seed.teachers) {
            if (t.idSchoolNo == idSchoolNo) {
                list.add(t);
            }
        }
        return list;
    }

    // ---- records ----

    static class Seed {
        List<Teacher> teachers = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<String> files = new ArrayList<>();
    }

    /** A teacher and the password of the teacher's chat account. */
    public static class Teacher {
        String idTeacherNo;
        int idSchoolNo;
        public String sLoginName;
        public String password;
        String sNickName;
        String sClasslName;
        String sIconPortrait;
    }

    static class Notice {
        int idSchoolNo;
        String teacher;
        String className;
        String classImg;
        String title;
        String content;
        String time;
    }

    /** A file sent in a chat: sender's and receiver's JIDs, type (2 file, 4 image), name, bytes. */
    public static class SentFile {
        public String from;
        public String to;
        public String type;
        public String name;
        public byte[] bytes;
    }
}
