/*
 * Holds the app's single XMPP connection. toXMPPLoing reads the saved account from SPTool on a new
 * thread and calls Login. Login drops any old connection, connects and logs in, then attaches
 * EtConnectionListener and an EtChatManagerListener bound to the stored receiver. sendMessage
 * sends a PushInfo as JSON over the current connection. Login and closeConnection are synchronized
 * on the instance, so a login and a close never interleave.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.app.NotificationManager;
import android.content.Context;

import garrirex.etcom.com.garrirex.bean.PushInfo;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.module.Interface.EtReceiverListener;
import garrirex.etcom.com.garrirex.module.Interface.OnConnectionListener;
import garrirex.etcom.com.garrirex.module.listener.EtChatManagerListener;
import garrirex.etcom.com.garrirex.module.listener.EtConnectionListener;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * The one XMPP (chat) connection of the app. The account, password, server and port are the SP
 * keys sidMsgUsername, sMsgLogpasswd, sXmppServeraddr and nXmppServerport written at login.
 * Once logged in, EtConnectionListener watches the connection and EtChatManagerListener receives
 * the messages.
 */
public class AsMackUtil {
    /**
     * Null before the first successful login and after closeConnection; it is only set once both
     * connect and login succeed.
     */
    private XMPPConnection connection;
    private EtConnectionListener connectionListener;
    /**
     * Receiver of the last toXMPPLoing; a login made again after a drop reuses it.
     */
    private EtReceiverListener receiverListener;

    private AsMackUtil() {
    }

    private static class AsMackUtilHolder {
        private static final AsMackUtil INSTANCE = new AsMackUtil();
    }

    public static AsMackUtil getInstance() {
        return AsMackUtilHolder.INSTANCE;
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    /**
     * 在后台线程登录XMPP，成功回调 Success()，否则 Failed()
     */
    public void toXMPPLoing(final OnConnectionListener onConnectionListener, final EtReceiverListener etReceiverListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stored before Login runs so the chat listener that Login attaches delivers to
                // this receiver.
                receiverListener = etReceiverListener;
                String userName = SPTool.getString("sidMsgUsername", "");
                String password = SPTool.getString("sMsgLogpasswd", "");
                String serverAddr = SPTool.getString("sXmppServeraddr", "");
                // A missing port reads as 0, which makes Login return false.
                int serverPort = SPTool.getInt("nXmppServerport", 0);
                if (Login(userName, password, serverAddr, serverPort)) {
                    // The flag is only ever set here; a failed login leaves it as it was.
                    SPTool.saveBoolean("XMPP_login", true);
                    if (onConnectionListener != null) {
                        onConnectionListener.Success();
                    }
                } else if (onConnectionListener != null) {
                    onConnectionListener.Failed();
                }
            }
        }).start();
    }

    /**
     * 同步登录；成功后挂上连接监听与消息监听
     *
     * @return true 登录成功
     */
    public synchronized boolean Login(String userName, String password, String host, int port) {
        // Returning here, before closeConnection, leaves any existing connection untouched when
        // the saved account is incomplete.
        if (StringUtil.isEmpty(userName) || StringUtil.isEmpty(password) || StringUtil.isEmpty(host) || port <= 0) {
            return false;
        }
        // The previous connection and its listener are removed first, so two connections never
        // deliver messages at once.
        closeConnection();
        ConnectionConfiguration config = new ConnectionConfiguration(host, port, Constants.XMPP_DOMAIN);
        // No TLS is negotiated; the stream is plain.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // EtConnectionListener logs in again itself after a drop.
        config.setReconnectionAllowed(false);
        XMPPConnection conn = new XMPPConnection(config);
        try {
            conn.connect();
            conn.login(userName, password);
        } catch (XMPPException | IllegalStateException e) {
            L.e("AsMackUtil", "XMPP登录失败: " + e.getMessage());
            // A failure after connect leaves the socket open, so it is closed here; the field
            // stays null because it was cleared above.
            if (conn.isConnected()) {
                conn.disconnect();
            }
            return false;
        }
        connection = conn;
        connectionListener = new EtConnectionListener();
        connection.addConnectionListener(connectionListener);
        Context context = UIUtils.getmContext();
        // Without an app context the chat listener gets a null NotificationManager.
        NotificationManager notificationManager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        connection.getChatManager().addChatListener(new EtChatManagerListener(notificationManager, receiverListener));
        return true;
    }

    /**
     * 以JSON发送消息给 toJid
     *
     * @return false when not logged in
     */
    public boolean sendMessage(PushInfo pushInfo, String toJid) throws XMPPException {
        // The field is read once into a local because this method is not synchronized; a
        // concurrent closeConnection can null the field between the check and its use.
        XMPPConnection conn = connection;
        if (conn == null || !conn.isConnected() || !conn.isAuthenticated()) {
            return false;
        }
        // Each call opens a new Chat with no message listener; replies arrive through the
        // EtChatManagerListener attached at login.
        Chat chat = conn.getChatManager().createChat(toJid, null);
        chat.sendMessage(GsonUtil.toJson(pushInfo));
        return true;
    }

    /**
     * 断开连接（先移除连接监听，免得它再次登录）
     */
    public synchronized void closeConnection() {
        if (connection != null) {
            if (connectionListener != null) {
                // The listener is removed before disconnect so this deliberate disconnect does not
                // make EtConnectionListener log in again.
                connection.removeConnectionListener(connectionListener);
                connectionListener = null;
            }
            if (connection.isConnected()) {
                connection.disconnect();
            }
            connection = null;
        }
    }
}
