/*
 * Reconnects to the XMPP server after the connection closes, by scheduling a Timer task that reads
 * stored credentials and calls AsMackUtil.Login. A normal close cancels any pending timer and
 * always starts a fresh one, while an error close starts one only when none is pending and not for
 * a conflict stream error. The task retries every logintime milliseconds on the same Timer until a
 * login succeeds, then cancels the timer and clears the field.
 */
package garrirex.etcom.com.garrirex.module.listener;

import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;

/**
 * 连接监听类
 * 
 * @ClassName: EtConnectionListener
 */

public class EtConnectionListener implements ConnectionListener {

    /**
     * These four fields are refilled from preferences at the start of every attempt, so the latest
     * stored credentials are used.
     */
    private String mUserName;
    private String mPassword;
    private String mServerAddr;
    private int mServerPort;
    /**
     * Null when no reconnect is pending; it is set back to null only after a successful login.
     */
    private Timer reconnectTimer;
    /**
     * Delay before each attempt in milliseconds, so 1000 gives one second between retries.
     */
    private int logintime = 1000;

    /**
     * Any pending timer is cancelled first; a cancelled Timer accepts no new tasks, so a new Timer
     * is always created for the next attempt.
     */
    public void connectionClosed() {
        L.i("EtConnectionListener", "连接关闭");
        AsMackUtil.getInstance().closeConnection();
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new timetask(), logintime);
    }
    /**
     * 表示连接 由于某些原因意外关闭了
     */
    public void connectionClosedOnError(Exception arg0) {
        L.i("EtConnectionListener", "连接关闭异常");
        // A null exception message compares as not equal, so such errors are handled like any
        // other error; only the exact conflict text skips reconnecting.
        boolean asError = "stream:error (conflict)".equals(arg0.getMessage());
        if (!asError) {
            AsMackUtil.getInstance().closeConnection();
            // Unlike a normal close, an error close leaves an already pending timer running
            // instead of replacing it.
            if (reconnectTimer == null) {
                reconnectTimer = new Timer();
                reconnectTimer.schedule(new timetask(), logintime);
            }
        }
    }

    public void reconnectingIn(int arg0) {
    }

    public void reconnectionFailed(Exception arg0) {
        arg0.printStackTrace();
    }

    public void reconnectionSuccessful() {
        L.e(getClass().getSimpleName(), "重连成功");
    }

    /**
     * 断开之后重新连接task
     *
     */
    class timetask extends TimerTask {

        /**
         * If any of name, password or address is empty, the task ends without rescheduling, and
         * reconnectTimer stays non-null, so a later error close will not schedule a new attempt.
         */
        @Override
        public void run() {
            mUserName = SPTool.getString("sidMsgUsername", "");
            mPassword = SPTool.getString("sMsgLogpasswd", "");
            mServerAddr = SPTool.getString("sXmppServeraddr", "");
            mServerPort = SPTool.getInt("nXmppServerport", 0);
            // The port is not checked, so a missing stored port arrives at Login as 0.
            if (StringUtil.isNotEmpty(mUserName) && StringUtil.isNotEmpty(mPassword)
                    && StringUtil.isNotEmpty(mServerAddr)) {
                boolean success_flag = AsMackUtil.getInstance().Login(mUserName, mPassword,
                        mServerAddr, mServerPort);
                if (success_flag) {
                    L.i("EtConnectionListener登陆成功");
                    // Clearing the field after cancel lets the next close create a new timer.
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                } else {
                    // The retry is queued on the same Timer, whose single background thread runs
                    // the attempts one after another.
                    reconnectTimer.schedule(new timetask(), logintime);
                }
            }

        }

    }

}
