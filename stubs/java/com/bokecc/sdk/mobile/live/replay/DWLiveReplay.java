// Stand-in for the CC (bokecc) live-replay SDK: DWLiveReplay. No CC server is reached. A login
// answers through its listener for the ids given (all of user, room and record id set: onLogin;
// else onException). A replay holds no pages, chat or questions; start hands the surface to the
// player and prepares it, and the player decodes nothing.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveReplay {

    private static DWLiveReplay instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DWLiveReplayLoginListener loginListener;
    private String userId;
    private String roomId;
    private String recordId;

    private DWLiveReplayListener replayListener;
    private IjkMediaPlayer player;
    private DocView docView;
    private float speed = 1.0f;

    private DWLiveReplay() {
    }

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) {
            instance = new DWLiveReplay();
        }
        return instance;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, boolean isPlayBack, String userId, String roomId,
                               String liveId, String recordId, String viewerName, String viewerToken) {
        this.loginListener = listener;
        this.userId = userId;
        this.roomId = roomId;
        this.recordId = recordId;
    }

    /** Answers on the main looper, as the SDK answers asynchronously. */
    public void startLogin() {
        final DWLiveReplayLoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        final boolean idsGiven = !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(recordId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (idsGiven) {
                    listener.onLogin(new TemplateInfo());
                } else {
                    listener.onException(new DWLiveException("userId, roomId or recordId is empty"));
                }
            }
        });
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.replayListener = listener;
        this.player = player;
        this.docView = docView;
    }

    /** Reports the (empty) questions, chat and pages, then prepares the player on the surface. */
    public void start(Surface surface) {
        if (replayListener != null) {
            replayListener.onQuestionAnswer(new TreeSet<ReplayQAMsg>());
            replayListener.onChatMessage(new TreeSet<ReplayChatMsg>());
            replayListener.onPageInfoList(new ArrayList<ReplayPageInfo>());
            replayListener.onInitFinished();
        }
        if (player != null) {
            player.setSurface(surface);
            player.setSpeed(speed);
            player.prepareAsync();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void docApplyNewConfig(Configuration newConfig) {
        if (docView != null) {
            docView.requestLayout();
        }
    }

    public void onDestroy() {
        replayListener = null;
        loginListener = null;
        player = null;
        docView = null;
    }
}
