/*
 * Logs into a replay in the background from a ReplayInfo passed under the "replayInfo" extra, and
 * announces success by posting the TemplateInfo on the default EventBus. The service registers
 * with EventBus on a start if not yet registered and unregisters in onDestroy; login failures are
 * only printed.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.bean.ReplayInfo;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplayLoginService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked first because EventBus throws when an already registered object registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = intent.getExtras();
        // Without extras no login happens; the service stays registered until it is destroyed.
        if (extras!=null){
            ReplayInfo replayInfo = extras.getParcelable("replayInfo");
            DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                @Override
                public void onException(final DWLiveException exception) {
                   exception.printStackTrace();
                }

                @Override
                public void onLogin(TemplateInfo templateInfo) {
                    // Each EventBus subscriber for TemplateInfo receives it on the thread mode
                    // that subscriber asks for.
                    EventBus.getDefault().post(templateInfo);
                }
            }, false, replayInfo.getUserId(), replayInfo.getRoomId(),
                    replayInfo.getLiveId(), replayInfo.getRecordId(), "viewer", "REPLAY_PASSWORD");
            DWLiveReplay.getInstance().startLogin();
        }

        // If the system kills the service, it does not restart it.
        return Service.START_NOT_STICKY;
    }

    /**
     * Gives the class a subscriber method, which EventBus requires before register accepts it;
     * received errors are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HttpError error) {
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
