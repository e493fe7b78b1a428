/*
 * Bound service that logs in to XMPP through AsMackUtil and schedules a new attempt 5 seconds
 * after each failed login until it is destroyed. It passes itself as both listeners, so login
 * results arrive in Success or Failed, and setBroadcastIntent rebroadcasts any intent it is given.
 * Outgoing messages come in as broadcasts with action "serviceMessage", whose JSON is parsed and
 * sent through AsMackUtil. Their receiver is registered in onBind and unregistered in onDestroy.
 */
package garrirex.etcom.com.garrirex.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import garrirex.etcom.com.garrirex.bean.ReceiveMessageEvent;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.module.Interface.EtReceiverListener;
import garrirex.etcom.com.garrirex.module.Interface.OnConnectionListener;

import org.jivesoftware.smack.XMPPException;

public class AsMackService extends Service implements OnConnectionListener,EtReceiverListener {
    public class MyBinder extends Binder {
        public AsMackService getService() {
            return AsMackService.this;
        }
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Tag", "receiveMessage-------------");
            String msgJson = intent.getStringExtra("msgInfo");

            // The "msgInfo" extra is JSON for a ReceiveMessageEvent, and its push info and content
            // become the send arguments; a send failure is only printed.
            ReceiveMessageEvent receiveMessageEvent = GsonUtil.parseJson(msgJson, ReceiveMessageEvent.class);
            try {
                AsMackUtil.getInstance().sendMessage(receiveMessageEvent.getPushInfo(), receiveMessageEvent.getContent());
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
    };

    private final IBinder binder = new MyBinder();

    /**
     * Retries are posted to one handler on the main looper, so onDestroy can cancel every pending
     * retry with a single removeCallbacksAndMessages call.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile, so the value set in onDestroy is seen by reads on any thread.
     */
    private volatile boolean destroyed;

    @Override
    public IBinder onBind(Intent intent) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("serviceMessage");
        // API level 33 added the export flag; RECEIVER_NOT_EXPORTED accepts broadcasts only from
        // this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter);
        }
        return binder;
    }

    public void loginXMPP() {
        AsMackUtil.getInstance().toXMPPLoing(this, this);

    }

    @Override
    public void Success() {
        L.e("xmpp登录成功");

    }

    @Override
    public void Failed() {
        // 5 秒后再试：服务器不可达时不空转
        if (destroyed) {
            return;
        }
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the retry runs, because the service may be destroyed during
                // the 5 second wait.
                if (!destroyed) {
                    loginXMPP();
                }
            }
        }, 5000);
        L.e("XMPP登录失败", "登录失败，请检您的网络是否正常以及用户名和密码是否正确");
    }

    @Override
    public void setBroadcastIntent(Intent mIntent) {
        sendBroadcast(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        retryHandler.removeCallbacksAndMessages(null);
        try {
            // unregisterReceiver throws if the receiver was never registered, as when the service
            // was never bound, so that failure is caught and printed.
            unregisterReceiver(myBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
