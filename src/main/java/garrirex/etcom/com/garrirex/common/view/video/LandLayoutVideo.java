package garrirex.etcom.com.garrirex.common.view.video;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 课程视频播放器（可横屏全屏）
 * Adds the trial limit to the standard player: a video not bought plays for the trial time set
 * through the option builder (setMaxTime, seconds) plus the free time earned by sharing
 * (addFreeTime); when the position reaches it, playback pauses, the CanLearnListener hears
 * onPlayComplete and the page is told to show its share layout (message 9999 to the handler
 * given by setHandler). setFreeTime(-1) lifts the limit (bought). Leaving fullscreen sends
 * message 6. Seeking is allowed only where the builder's touch settings allow it, and never past
 * the limit. getPlayerTime() is the position reached, in seconds, which the page reports as
 * "studied".
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    /** Message to the page: fullscreen was left. */
    public static final int MSG_QUIT_FULLSCREEN = 6;
    /** Message to the page: the trial time is used up, show the share layout. */
    public static final int MSG_SHOW_SHARE = 9999;

    private Handler mPageHandler;
    /** Seconds earned on top of the trial time. */
    private int mAddedTime;
    /** True once the video may be played to its end (bought). */
    private boolean mUnlimited;
    /** True while playback is stopped at the limit, until more time is given. */
    private boolean mLimitReached;
    /** Position reached, in ms. */
    private int mPlayerPosition;

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        mPageHandler = handler;
    }

    /**
     * The free time in seconds; -1 means no limit at all.
     */
    public void setFreeTime(int freeTime) {
        if (freeTime < 0) {
            mUnlimited = true;
            mAddedTime = 0;
            mLimitReached = false;
        } else {
            mUnlimited = false;
            mAddedTime = freeTime;
        }
        updateSeekBar();
    }

    /**
     * Adds seconds to the time that may be watched (earned by sharing).
     */
    public void addFreeTime(int seconds) {
        if (seconds > 0) {
            mAddedTime += seconds;
            if (getLimitSeconds() < 0 || mPlayerPosition / 1000 < getLimitSeconds()) {
                mLimitReached = false;
            }
        }
    }

    @Override
    public void setMaxTime(int maxTime) {
        super.setMaxTime(maxTime);
        mLimitReached = false;
        updateSeekBar();
    }

    /**
     * Seconds that may be watched, or -1 when there is no limit.
     */
    public int getLimitSeconds() {
        if (mUnlimited || mMaxTime < 0) {
            return -1;
        }
        return mMaxTime + mAddedTime;
    }

    /**
     * The position reached, in seconds.
     */
    public int getPlayerTime() {
        int position = getCurrentPositionWhenPlaying();
        if (position > 0) {
            mPlayerPosition = position;
        }
        return mPlayerPosition / 1000;
    }

    @Override
    public void clickStartIcon() {
        // At the limit the video does not start again until more time is given.
        if (mLimitReached && mCurrentState != CURRENT_STATE_PLAYING) {
            notifyLimit();
            return;
        }
        super.clickStartIcon();
    }

    @Override
    public void onVideoResume() {
        if (mLimitReached) {
            return;
        }
        super.onVideoResume();
    }

    @Override
    public void seekTo(long position) {
        int limit = getLimitSeconds();
        if (limit >= 0 && position > limit * 1000L) {
            position = limit * 1000L;
        }
        super.seekTo(position);
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        if (currentTime > 0) {
            mPlayerPosition = currentTime;
        }
        int limit = getLimitSeconds();
        if (limit >= 0 && !mLimitReached && currentTime >= limit * 1000L
                && mCurrentState == CURRENT_STATE_PLAYING) {
            mLimitReached = true;
            onVideoPause();
            notifyLimit();
        }
    }

    private void notifyLimit() {
        if (mCanLearnListener != null) {
            mCanLearnListener.onPlayComplete();
        }
        if (mPageHandler != null) {
            mPageHandler.sendEmptyMessage(MSG_SHOW_SHARE);
        }
    }

    @Override
    protected void backToNormal() {
        boolean wasFullscreen = mIfCurrentIsFullscreen;
        super.backToNormal();
        if (wasFullscreen && mPageHandler != null) {
            mPageHandler.sendEmptyMessage(MSG_QUIT_FULLSCREEN);
        }
    }

    /**
     * Back to the inline (not fullscreen) player with its controls shown.
     */
    public void initUIState() {
        if (mIfCurrentIsFullscreen) {
            clearFullscreenLayout();
        }
        changeUiToState(mCurrentState);
    }

    /**
     * Hides the seek bar (no seeking any more).
     */
    public void goneSeekBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void changeUiToState(int state) {
        super.changeUiToState(state);
        updateSeekBar();
    }

    private void updateSeekBar() {
        if (mProgressBar != null) {
            mProgressBar.setEnabled(mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget);
        }
    }
}
