/*
 * Plays one recorded replay from a list in a texture view with its document view and chat, and
 * lets the user switch to another replay. initData loads the list and startLogin logs into the
 * first entry. On success it creates the player, binds it to the replay SDK and builds the
 * ReplayManager that owns the control, video and chat layouts; playback starts once a surface
 * exists. Player callbacks drive the UI: onPrepared starts playback and a one-second timer that
 * pushes the current time and restarts the replay after the network returns, while buffering
 * updates feed time-filtered chat. currentPosition carries a resume point into the next
 * onPrepared.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ReplayChat;
import garrirex.etcom.com.garrirex.bean.ReplayInfo;
import garrirex.etcom.com.garrirex.bean.ReplayUtils;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.ReplayManager;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ReplayActivity extends BaseActivity implements View.OnClickListener, DWLiveReplayListener, TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener ,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnBufferingUpdateListener, OnCodeBack{
    private TextureView textView;
    private IjkMediaPlayer mediaPlayer;
    private DocView docView;
    private RelativeLayout replay_player_control_layout,live_layout,chat_layout;
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    private ReplayManager replayManager;
    private ArrayList<ReplayInfo> replayList;
    private ReplayInfo replayInfo;
    /**
     * Blocks startLogins from starting a second login while one is pending; it is cleared on login
     * failure, on replay exceptions and in onPrepared.
     */
    private boolean isLogin;
    private DWLiveReplay dwLiveReplay;
    Surface surface;
    /**
     * When true, onSurfaceTextureAvailable stores the new surface without starting the replay.
     */
    boolean isOnResumeStart = false;
    /**
     * Set by onCompletion; setSeekPosition reads it so that a seek after the end also resumes
     * playback.
     */
    private boolean isComplete = false;
    /**
     * Last network state seen by the timer task, separate from the isNetworkConnected() method
     * that asks the system now; a change from false to true makes the task restart the replay, and
     * onPrepared sets it true.
     */
    boolean isNetworkConnected;
    /**
     * Playback rate; the speed button cycles it through 1.0, 1.5 and 0.5, and startLogins resets
     * it to 1.0.
     */
    private double speed = 1.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replay_layout);
        handler = new Handler();
        initView();
        initData();
        setCodeBack(this);
    }

    private void initView() {
        // The status bar color call exists only from Lollipop on, so older versions keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        findViewById(R.id.main_ll).setOnClickListener(this);
        textView = (TextureView) findViewById(R.id.textView);
        textView.setSurfaceTextureListener(this);
        docView = (DocView) findViewById(R.id.live_doc);
        replay_player_control_layout = (RelativeLayout) findViewById(R.id.replay_player_control_layout);
        live_layout = (RelativeLayout) findViewById(R.id.live_layout);
        chat_layout = (RelativeLayout) findViewById(R.id.chat_layout);

    }
    private void initData(){
        replayList = ReplayUtils.getReplays();
        // A null list becomes empty, so the bounds check in startLogin skips the login and nothing
        // plays.
        if (replayList==null)replayList = new ArrayList<>();
        startLogin(0);
    }
    /**
     * First login, for the replay at position; a position at or past the list size is ignored.
     * Results come on an SDK callback and are moved to the UI thread. On success it creates the
     * player, binds it and the document view to the replay, builds the ReplayManager and switches
     * to landscape. It does not start playback itself: onSurfaceTextureAvailable or
     * onConfigurationChanged does that once a surface exists.
     */
    public void startLogin(int position) {
        if (position < replayList.size()) {
            showWaitDialog();
            // Stored in a field because the login callback reads the name and list from the
            // activity.
            replayInfo = replayList.get(position);
            // 设置回放参数
            DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                @Override
                public void onException(final DWLiveException exception) {
                    ReplayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitDialog();
                            ToastUtil.showShort(UIUtils.getmContext(), "CC回放登录：" + exception.getMessage());
                            exception.getStackTrace();
                        }
                    });
                }

                @Override
                public void onLogin(TemplateInfo templateInfo) {
                    ReplayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dwLiveReplay = DWLiveReplay.getInstance();
                            // initPlayer must run before setReplayParams, or a null player would
                            // be handed to the replay.
                            initPlayer();
                            dwLiveReplay.setReplayParams(ReplayActivity.this, ReplayActivity.this, mediaPlayer, docView);
                            replayManager = new ReplayManager(ReplayActivity.this, replay_player_control_layout, live_layout, chat_layout);
                            replayManager.init(replayInfo.getName(), replayList);
                            replayManager.prepared();
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    });
                }
            }, false, replayInfo.getUserId(), replayInfo.getRoomId(),
                    replayInfo.getLiveId(), replayInfo.getRecordId(), "viewer", "REPLAY_PASSWORD");

            DWLiveReplay.getInstance().startLogin();
        }
    }


    /**
     * Switches to another replay after startLogin has succeeded; it reuses mediaPlayer and
     * replayManager, which are null before that first login. isLogin turns away further switches
     * until this one prepares or fails.
     */
    public void startLogins(int position) {
        if (position < replayList.size()&&!isLogin) {
            isLogin = true;
            replayInfo = replayList.get(position);
            showWaitDialog();
            DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                @Override
                public void onException(final DWLiveException exception) {
                    isLogin = false;
                    ReplayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitDialog();
                            ToastUtil.showShort(UIUtils.getmContext(), "CC回放登录：" + exception.getMessage());
                            exception.getStackTrace();
                        }
                    });
                }

                @Override
                public void onLogin(TemplateInfo templateInfo) {
                    ReplayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dwLiveReplay = DWLiveReplay.getInstance();
                            // Reset clears the previous replay's source so the player can be
                            // prepared again; speed and the saved position then return to defaults
                            // so the new replay starts at zero at normal rate.
                            mediaPlayer.reset();
                            mediaPlayer.seekTo(0);
                            dwLiveReplay.setReplayParams(ReplayActivity.this, ReplayActivity.this, mediaPlayer, docView);
                            speed = 1.0;
                            currentPosition = 0;
                            dwLiveReplay.setSpeed((float) speed);
                            replayManager.init(replayInfo.getName(), replayList);
                            replayManager.prepared();
                            // Unlike the first login, playback starts here at once on the stored
                            // surface.
                            dwLiveReplay.start(surface);
                        }
                    });
                }
            }, false, replayInfo.getUserId(), replayInfo.getRoomId(),
                    replayInfo.getLiveId(), replayInfo.getRecordId(), "viewer", "REPLAY_PASSWORD");
            DWLiveReplay.getInstance().startLogin();

        }
    }

    /**
     * Registers this activity for every player callback it implements; only the first login calls
     * it, so one player serves every later replay.
     */
    private void initPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    public void onQuestionAnswer(TreeSet<ReplayQAMsg> treeSet) {
    }
    ArrayList<ReplayChat> mChatEntities;
    @Override
    public void onChatMessage(TreeSet<ReplayChatMsg> treeSet) {
        // Replaces the whole chat list with the SDK's full set, converted in set order;
        // onBufferingUpdate later shows only the entries whose time has been reached.
        ArrayList<ReplayChat> chatEntities = new ArrayList<>();
        for (ReplayChatMsg msg : treeSet) {
            chatEntities.add(getReplayChatEntity( msg));
        }
        mChatEntities =  chatEntities;
    }

    private ReplayChat getReplayChatEntity(ReplayChatMsg msg){
        ReplayChat chatEntity = new ReplayChat();
        chatEntity.setUserId(msg.getUserId());
        chatEntity.setUserName(msg.getUserName());
        chatEntity.setPrivate(false);
        chatEntity.setPublisher(true);
        chatEntity.setMsg(msg.getContent());
        // The time is kept as text; onBufferingUpdate parses it back with Integer.valueOf and
        // compares it with the current playback second.
        chatEntity.setTime(String.valueOf(msg.getTime()));
        chatEntity.setUserAvatar(msg.getAvatar());
        return chatEntity;
    }
    @Override
    public void onPageInfoList(ArrayList<ReplayPageInfo> arrayList) {

    }

    @Override
    public void onException(final DWLiveException e) {
        // Clearing isLogin lets the user try another replay after a replay error.
        isLogin = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
                e.printStackTrace();
                ToastUtil.showShort(UIUtils.getmContext(), "CC直播回放：" + e.getMessage());
            }
        });
    }

    @Override
    public void onInitFinished() {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.e("network-start", "10");
        // The surface is kept because startLogins, the network restart and onConfigurationChanged
        // all start on it; before login finishes dwLiveReplay is null and nothing starts here.
        surface = new Surface(surfaceTexture);
        if (!isOnResumeStart&&dwLiveReplay!=null)dwLiveReplay.start(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        Log.e("network-start", "20");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.e("network-start", "30");
        // Cleared so onConfigurationChanged, which checks for null, does not restart on a dead
        // surface; returning true lets the framework release the SurfaceTexture.
        if (surface!=null)surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Log.e("network-start", "40");
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.e("network-start", "50");
        // Clearing isLogin lets the user choose another replay.
        isLogin = false;
        dismissWaitDialog();
        mediaPlayer.start();
        replayManager.changPlayStatus(true);
        // Resumes from the point saved by onPause, a network restart or a configuration change,
        // then clears it so the next prepare starts from zero; 0 means no saved point, and 42000
        // seeks to 42 seconds.
        if (currentPosition>0){
            mediaPlayer.seekTo(currentPosition);
            currentPosition = 0;
        }
        if (replayManager!=null)replayManager.setDurationTextView(mediaPlayer.getDuration());
        replay_player_control_layout.setVisibility(View.VISIBLE);
        // startTimerTask cancels any earlier task, so repeated prepares leave one ticking task.
        startTimerTask();
        // Records the network as up, so the timer restarts only after it first sees a loss.
        isNetworkConnected =true;
    }
    /**
     * Milliseconds, as returned by getCurrentPosition. It is saved by onPause, by the network
     * restart and by a configuration change.
     */
    private long currentPosition ;
    /**
     * Asks the system now whether an active network is available; no active network gives false.
     */
    private  boolean isNetworkConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null && ni.isAvailable()){
            return true;
        }
        return false;
    }
    /**
     * The Timer and its thread are created once and live until onDestroy; each call cancels the
     * previous task so only one ticks. The task runs on the Timer thread, once at once and then
     * every 1000 ms.
     */
    private void startTimerTask() {
        if(timer == null){
            timer = new Timer();
        }
        stopTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // When the player is stopped within 500 ms of the end, the full duration is
                // reported so the time display reaches the end: with duration 60000 and position
                // 59700 while not playing, 300 < 500 and 60000 is shown.
                if(!mediaPlayer.isPlaying()&&mediaPlayer.getDuration()-mediaPlayer.getCurrentPosition()<500){
                    Log.e("network-start", "2");
                    replayManager.setCurrentTime(mediaPlayer.getDuration());
                    Log.e("network-start", "3");
                }else {
                    Log.e("network-start", "4");
                    replayManager.setCurrentTime(mediaPlayer.getCurrentPosition());
                    Log.e("network-start", "5");
                }
                // restart playback once the network comes back
                if (isNetworkConnected()) {
                    // Only a change from the stored lost state to connected restarts the replay;
                    // the position is saved first so onPrepared can seek back to it after the stop
                    // and start.
                    if (!isNetworkConnected) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        dwLiveReplay.stop();
                        dwLiveReplay.start(surface);
                        isNetworkConnected = true;
                    }
                } else {
                    if (isNetworkConnected) {
                        isNetworkConnected = false;
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 1000L);
    }
    /**
     * Cancels only the current task; the Timer stays alive for the next startTimerTask.
     */
    private void stopTimerTask() {
        if(timerTask != null){
            timerTask.cancel();
        }
    }
    /**
     * Does nothing to the replay until login has finished. Playback restarts on the current
     * surface after the document view takes the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change, including the switch to landscape after login, turns on full
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (dwLiveReplay!=null){
            dwLiveReplay.docApplyNewConfig(newConfig);
            if (surface!=null){
                // The position is saved before the restart so onPrepared can seek back to it.
                if (mediaPlayer!=null)currentPosition = mediaPlayer.getCurrentPosition();
                dwLiveReplay.start(surface);
            }
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        Log.e("network-start", "60");
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        Log.e("network-start", "70");
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.e("network-start", "80");
        isComplete =true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.replay_back:
                onCodeBack();
                break;
            case R.id.replay_play:
                // The play button's selected state means playing: selected pauses, unselected
                // starts, and the manager receives the new state.
                if (v.isSelected()){
                    mediaPlayer.pause();
                }else{
                    mediaPlayer.start();
                }
                replayManager.changPlayStatus(!v.isSelected());
                break;
            case R.id.replay_speed:
                    // Cycles the rate: 1.0 becomes 1.5; 1.5 gives 2.0, which is over 1.5 and wraps
                    // to 0.5; and 0.5 becomes 1.0.
                    speed+=0.5;
                if (speed>1.5){
                    speed = 0.5;
                }
                dwLiveReplay.setSpeed((float) speed);
                replayManager.setSpeed(speed);
                break;
            case R.id.replay_list:
                replayManager.showReplayList();
                break;
            case R.id.iv_new:
                replayManager.showReplayChat();
                break;
            default:
                // Any other view, such as the main layout registered in initView, goes to the
                // manager's OnPlayClick.
                replayManager.OnPlayClick();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("network-start", "90");
        // The position is read after pausing so onPrepared can resume from it; the replay is then
        // stopped and the timer task cancelled, while the Timer itself lives until onDestroy.
        if (mediaPlayer!=null){
            mediaPlayer.pause();
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        if (dwLiveReplay!=null)dwLiveReplay.stop();
        stopTimerTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (dwLiveReplay!=null)dwLiveReplay.onDestroy();
        stopTimerTask();
        // Cancelling and nulling the Timer ends its thread; a later startTimerTask would build a
        // new one.
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops the timer task, the player and the replay without releasing any of them.
     */
    public void reset(){
        stopTimerTask();
        if (mediaPlayer!=null){
            mediaPlayer.stop();
        }
        if (dwLiveReplay!=null)dwLiveReplay.stop();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        Log.e("network-start", "100");
        // On each buffering update it rebuilds, on the UI thread, the list of chat entries whose
        // time has been reached, then passes the buffer percentage to the manager.
        if (mChatEntities!=null&&mChatEntities.size()>=0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ReplayChat> temp_chatEntities = new ArrayList<>();
                    // Integer division already drops the milliseconds, so 12345 ms gives second 12
                    // and entries with time up to 12 are kept; entries with an empty time are
                    // skipped.
                    int time =Math.round(iMediaPlayer.getCurrentPosition()/1000);
                    for (ReplayChat entity : mChatEntities){
                        if (StringUtil.isNotEmpty(entity.getTime())&&time>=Integer.valueOf(entity.getTime())){
                            temp_chatEntities.add(entity);
                        }
                    }
                    replayManager.addChatEntities(temp_chatEntities);
                }
            });
        }
        replayManager.setSeekPosition(i);
    }

    /**
     * Seeks to a time in milliseconds; if playback had completed, it starts the player again and
     * clears the flag.
     */
    public void setSeekPosition(int time) {
        mediaPlayer.seekTo(time);
        if (isComplete){
            mediaPlayer.start();
            isComplete = false;
        }
    }

    @Override
    public void onCodeBack() {
        finish();
    }
}
