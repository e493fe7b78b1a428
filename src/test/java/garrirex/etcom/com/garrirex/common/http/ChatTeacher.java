package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.stub.server.ChatCalls;
import garrirex.stub.server.Prosody;
import garrirex.stub.server.StubServer;

import com.google.gson.Gson;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A teacher's chat client, plain smack as the teachers' own app would use, logged in to the
 * stand-in's chat server (started at the first use) with a seeded teacher's account. It sends the
 * JSON bodies the app's EtChatManagerListener reads and keeps the messages it gets.
 */
public final class ChatTeacher {
    private final XMPPConnection connection;
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    /** Set by withStudent: the student's login and the student's running Main. */
    public LoginUserInfo student;
    public MainActivity main;

    private ChatTeacher(XMPPConnection connection) {
        this.connection = connection;
    }

    /** Starts the chat server (once) so that the users registered from now on can chat. */
    public static Prosody chatServer() throws Exception {
        return StubServer.shared().chat().startChatServer();
    }

    /**
     * The teacher's client, and a new student logged in (Accounts.logInNewUser) whose Main runs
     * and has logged in to the chat server.
     */
    public static ChatTeacher withStudent(String sLoginName) throws Exception {
        ChatTeacher teacher = logIn(sLoginName);
        teacher.student = Accounts.logInNewUser("secret1", null);
        teacher.main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waiter.until("the chat login", () -> AsMackUtil.getInstance().getConnection() != null
                && AsMackUtil.getInstance().getConnection().isAuthenticated());
        return teacher;
    }

    public static ChatTeacher logIn(String sLoginName) throws Exception {
        Prosody prosody = chatServer();
        ChatCalls.Teacher t = StubServer.shared().chat().teacher(sLoginName);
        ConnectionConfiguration config = new ConnectionConfiguration(Prosody.HOST, prosody.getPort(), Prosody.DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        c.login(t.sLoginName, t.password, "teacher");
        final ChatTeacher teacher = new ChatTeacher(c);
        c.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                teacher.received.add((Message) packet);
            }
        }, new PacketTypeFilter(Message.class));
        return teacher;
    }

    /** Sends {type, content, name, imgPath} (and the extra fields) to user@domain. */
    public void send(String user, String type, String content, String... extra) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", type);
        body.put("content", content);
        body.put("name", "老师");
        body.put("imgPath", "");
        for (int i = 0; i + 1 < extra.length; i += 2) {
            body.put(extra[i], extra[i + 1]);
        }
        Message m = new Message(user + "@" + Prosody.DOMAIN, Message.Type.chat);
        m.setBody(new Gson().toJson(body));
        connection.sendPacket(m);
    }

    /**
     * The JSON body of the next message from the user (the account's name) that has a body,
     * idling the app's main looper meanwhile (the app sends from there); 10 s at most. Other
     * messages are dropped.
     */
    public Map<?, ?> next(final String from) {
        final Message[] m = new Message[1];
        Waiter.until("a message from " + from + " to the teacher", () -> {
            m[0] = received.poll();
            return m[0] != null && m[0].getBody() != null && from.equals(StringUtils.parseName(m[0].getFrom()));
        });
        return new Gson().fromJson(m[0].getBody(), Map.class);
    }

    public void logOut() {
        connection.disconnect();
    }
}
