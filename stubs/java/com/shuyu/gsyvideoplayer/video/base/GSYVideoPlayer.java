// Stand-in for GSYVideoPlayer: GSYVideoPlayer, the base player view. It decodes nothing: it keeps
// what the app sets (url, title, options, position) and drives the shared GSYVideoManager, whose
// play clock moves the position on while playing. Fullscreen moves this view over the activity's
// content and back.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.CanLearnListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 3;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 4;
    public static final int CURRENT_STATE_ERROR = 5;

    /** Progress updates while playing, in ms. */
    protected static final int PROGRESS_INTERVAL = 1000;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected StandardVideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    /** Trial limit in seconds as the app set it; -1 means none. Kept here, enforced by subclasses. */
    protected int mMaxTime = -1;
    protected CanLearnListener mCanLearnListener;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mNeedLockFull;

    protected boolean mIfCurrentIsFullscreen;
    protected boolean mHideActionBar;
    protected boolean mHideStatusBar;
    /** Where this view sat before going fullscreen. */
    private ViewGroup mSmallParent;
    private int mSmallIndex;
    private ViewGroup.LayoutParams mSmallParams;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                updateProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- what the option builder sets ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setMaxTime(int maxTime) {
        mMaxTime = maxTime;
    }

    public void setCanLearnListener(CanLearnListener listener) {
        mCanLearnListener = listener;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    /**
     * This stub ignores the value, while GSYVideoPlayer uses it to let turning the device enter
     * and leave fullscreen.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /**
     * This stub ignores the value, while GSYVideoPlayer uses it to lock the screen to landscape
     * once fullscreen starts.
     */
    public void setLockLand(boolean lockLand) {
    }

    /**
     * This stub ignores the value, while GSYVideoPlayer animates the change into and out of
     * fullscreen when it is on.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /**
     * This stub ignores the value, while GSYVideoPlayer uses it to scale how far a horizontal drag
     * on the video seeks.
     */
    public void setSeekRatio(float seekRatio) {
    }

    // ---- playback ----

    /** The start button: start, pause or resume by the current state. */
    public void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            callBack(CallBack.START_ERROR);
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            callBack(mIfCurrentIsFullscreen ? CallBack.STOP_FULLSCREEN : CallBack.STOP);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            callBack(mIfCurrentIsFullscreen ? CallBack.RESUME_FULLSCREEN : CallBack.RESUME);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(mUrl, this);
    }

    /** Called by the manager once the media player is ready and started. */
    public void onPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
        callBack(CallBack.PREPARED);
    }

    /** Called by the manager when the url can't be played. */
    public void onError() {
        setStateAndUi(CURRENT_STATE_ERROR);
        callBack(CallBack.PLAY_ERROR);
    }

    /** Called by the manager when it releases this player's media. */
    public void onReleased() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onVideoPause() {
        IMediaPlayer player = ownMediaPlayer();
        if (mCurrentState == CURRENT_STATE_PLAYING && player != null) {
            player.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        IMediaPlayer player = ownMediaPlayer();
        if (mCurrentState == CURRENT_STATE_PAUSE && player != null) {
            player.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Seeks the playing or paused media to the given ms. */
    public void seekTo(long position) {
        IMediaPlayer player = ownMediaPlayer();
        if (player != null) {
            player.seekTo(position);
            updateProgress();
        }
    }

    public int getCurrentPositionWhenPlaying() {
        IMediaPlayer player = ownMediaPlayer();
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public int getDuration() {
        IMediaPlayer player = ownMediaPlayer();
        return player == null ? 0 : (int) player.getDuration();
    }

    private IMediaPlayer ownMediaPlayer() {
        GSYVideoManager manager = GSYVideoManager.instance();
        return manager.getOwner() == this ? manager.getMediaPlayer() : null;
    }

    public static void releaseAllVideos() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    /** Sets the state, shows it (changeUiToState) and runs the progress updates while playing. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING) {
            mHandler.post(mProgressTask);
        }
        changeUiToState(state);
    }

    private void updateProgress() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        // The buffered percent is always 0 in this stub, while GSYVideoPlayer passes the buffer
        // percentage its media player reports.
        setProgressAndTime(progress, 0, position, duration);
        // This stub finds the end when the position reaches the duration. For example, a 60000 ms
        // clip ends on the first update at 60000 ms or later. GSYVideoPlayer instead acts on the
        // media player's own completion callback.
        if (duration > 0 && position >= duration && mCurrentState == CURRENT_STATE_PLAYING) {
            IMediaPlayer player = ownMediaPlayer();
            if (player != null) {
                player.pause();
            }
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            callBack(CallBack.AUTO_COMPLETE);
        }
    }

    /**
     * Called on each progress update while playing (and after a seek): progress in percent,
     * secProgress the buffered percent, the times in ms. Subclasses override it to show or act on
     * the position.
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    }

    /** Shows the given state; the standard player overrides it. */
    protected void changeUiToState(int state) {
    }

    // ---- fullscreen ----

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Moves this view over the activity's content, hiding the action bar and/or status bar as
     * asked, and returns it.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike GSYVideoPlayer, which builds a new player of the same class for fullscreen and
        // returns that new one, this stub moves this same view over the content and returns this.
        // Calls on the returned player therefore reach the inline player itself.
        Activity activity = findActivity(context);
        if (mIfCurrentIsFullscreen || activity == null) {
            return this;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mSmallParent = (ViewGroup) getParent();
        mSmallParams = getLayoutParams();
        mSmallIndex = mSmallParent != null ? mSmallParent.indexOfChild(this) : -1;
        if (mSmallParent != null) {
            mSmallParent.removeView(this);
        }
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mHideActionBar = actionBar;
        mHideStatusBar = statusBar;
        if (actionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GSYVideoManager.instance().setLastState(mCurrentState);
        mIfCurrentIsFullscreen = true;
        changeUiToState(mCurrentState);
        callBack(CallBack.ENTER_FULLSCREEN);
        return this;
    }

    /** Puts this view back where it was before startWindowFullscreen. */
    protected void backToNormal() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mSmallParent != null) {
            mSmallParent.addView(this, Math.min(mSmallIndex, mSmallParent.getChildCount()), mSmallParams);
        }
        if (activity != null) {
            if (mHideActionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
            if (mHideStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        mSmallParent = null;
        mSmallParams = null;
        mIfCurrentIsFullscreen = false;
        GSYVideoManager.instance().setLastState(CURRENT_STATE_NORMAL);
        changeUiToState(mCurrentState);
        callBack(CallBack.QUIT_FULLSCREEN);
    }

    /** Takes the activity's fullscreen player back inline; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYVideoPlayer && ((GSYVideoPlayer) child).mIfCurrentIsFullscreen) {
                ((GSYVideoPlayer) child).backToNormal();
                return true;
            }
        }
        return false;
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- callbacks ----

    protected enum CallBack {
        PREPARED, START_ERROR, STOP, STOP_FULLSCREEN, RESUME, RESUME_FULLSCREEN, AUTO_COMPLETE,
        PLAY_ERROR, ENTER_FULLSCREEN, QUIT_FULLSCREEN
    }

    protected void callBack(CallBack what) {
        StandardVideoAllCallBack cb = mVideoAllCallBack;
        if (cb == null) {
            return;
        }
        Object[] objects = {mTitle, this};
        switch (what) {
            case PREPARED: cb.onPrepared(mUrl, objects); break;
            case START_ERROR: cb.onClickStartError(mUrl, objects); break;
            case STOP: cb.onClickStop(mUrl, objects); break;
            case STOP_FULLSCREEN: cb.onClickStopFullscreen(mUrl, objects); break;
            case RESUME: cb.onClickResume(mUrl, objects); break;
            case RESUME_FULLSCREEN: cb.onClickResumeFullscreen(mUrl, objects); break;
            case AUTO_COMPLETE: cb.onAutoComplete(mUrl, objects); break;
            case PLAY_ERROR: cb.onPlayError(mUrl, objects); break;
            case ENTER_FULLSCREEN: cb.onEnterFullscreen(mUrl, objects); break;
            case QUIT_FULLSCREEN: cb.onQuitFullscreen(mUrl, objects); break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mProgressTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        }
    }
}
