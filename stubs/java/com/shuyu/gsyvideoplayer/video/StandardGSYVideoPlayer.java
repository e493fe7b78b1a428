// Stand-in for GSYVideoPlayer: StandardGSYVideoPlayer, the player view with its plain controls
// (built in code): cover, back button and title on top, start button in the middle, time, seek bar
// and fullscreen button below, and a lock button in fullscreen.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    protected FrameLayout mThumbImageViewLayout;
    protected LinearLayout mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mStartButton;
    protected LinearLayout mBottomContainer;
    protected TextView mCurrentTimeTextView;
    protected SeekBar mProgressBar;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected boolean mLockCurrent;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This stub builds the controls in code, while StandardGSYVideoPlayer inflates them from its
     * layout resource. Only the views made here exist, and none has a resource id.
     */
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(match, match));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(wrap, wrap));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, wrap, 1));
        addView(mTopContainer, new LayoutParams(match, wrap, Gravity.TOP));

        mStartButton = new ImageView(context);
        addView(mStartButton, new LayoutParams(wrap, wrap, Gravity.CENTER));

        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_idle_lock);
        mLockScreen.setVisibility(GONE);
        addView(mLockScreen, new LayoutParams(wrap, wrap, Gravity.START | Gravity.CENTER_VERTICAL));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        mBottomContainer.addView(mCurrentTimeTextView, new LinearLayout.LayoutParams(wrap, wrap));
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0, wrap, 1));
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        mBottomContainer.addView(mTotalTimeTextView, new LinearLayout.LayoutParams(wrap, wrap));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mBottomContainer.addView(mFullscreenButton, new LinearLayout.LayoutParams(wrap, wrap));
        addView(mBottomContainer, new LayoutParams(match, wrap, Gravity.BOTTOM));

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFullscreenLayout();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    clearFullscreenLayout();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLockCurrent = !mLockCurrent;
                changeUiToState(mCurrentState);
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurrent);
                }
            }
        });
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int duration = getDuration();
                if (duration > 0) {
                    seekTo((long) duration * seekBar.getProgress() / 100);
                }
            }
        });
        // Initial state set directly: no overridable method runs before a subclass is built.
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mCurrentTimeTextView.setText(stringForTime(0));
        mTotalTimeTextView.setText(stringForTime(0));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The cover shown while nothing plays. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view != null) {
            mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (title != null) {
            mTitleTextView.setText(title);
        }
        return set;
    }

    /** Leaves fullscreen, if this player is in it. */
    public void clearFullscreenLayout() {
        backToNormal();
    }

    /**
     * In this stub the controls stay visible in every state unless the lock hides them.
     * StandardGSYVideoPlayer also hides its controls on a timer and shows them again on a tap.
     */
    @Override
    protected void changeUiToState(int state) {
        if (mStartButton == null) {
            return;
        }
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
        if (!mIfCurrentIsFullscreen) {
            mLockCurrent = false;
        }
        mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        int controls = mLockCurrent ? GONE : VISIBLE;
        mTopContainer.setVisibility(controls);
        mBottomContainer.setVisibility(controls);
        mStartButton.setVisibility(controls);
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setProgress(progress);
        mProgressBar.setSecondaryProgress(secProgress);
        mCurrentTimeTextView.setText(stringForTime(currentTime));
        mTotalTimeTextView.setText(stringForTime(totalTime));
    }

    protected static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
