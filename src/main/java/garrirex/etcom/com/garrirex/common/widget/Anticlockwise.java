/*
 * Extends Chronometer and redraws its own text on every tick, counting up from base or, after
 * initTime, counting down from a fixed number of seconds. Pausing remembers the moment, and
 * resuming moves base forward by the paused time, so elapsed time excludes pauses. When a
 * countdown reaches 0, it stops, switches back to counting up, and notifies the listener once.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.util.Locale;

import garrirex.etcom.com.garrirex.module.Interface.OnTimeCompleteListener;

/**
 * 标题栏计时器。默认正计时（mm:ss，做作业用时）；initTime(秒) 之后变为倒计时（考试剩余时间），
 * 到 0 时停止并回调 OnTimeCompleteListener。onPause/onResume 暂停与继续，暂停的时间不计入。
 */
public class Anticlockwise extends Chronometer {

    /** 倒计时总秒数，小于 0 表示正计时 */
    private long mCountDownSeconds = -1;
    /** 暂停时刻（elapsedRealtime），0 表示未暂停 */
    private long mPausedAt;
    /**
     * Tracks whether the timer is running, so onPause does nothing on a stopped timer and does not
     * record a pause moment.
     */
    private boolean isRunning;
    private OnTimeCompleteListener mListener;

    public Anticlockwise(Context context) {
        this(context, null);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(new OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                updateTime();
            }
        });
    }

    /**
     * 设为倒计时，从 seconds 秒开始
     */
    public void initTime(long seconds) {
        mCountDownSeconds = seconds;
        mPausedAt = 0;
        setBase(SystemClock.elapsedRealtime());
        setText(format(seconds));
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        // start() while paused resumes instead of restarting, so the paused time is still taken
        // out.
        if (mPausedAt != 0) {
            onResume();
            return;
        }
        isRunning = true;
        super.start();
    }

    @Override
    public void stop() {
        isRunning = false;
        super.stop();
    }

    /**
     * 暂停：记下时刻并停止走表
     */
    public void onPause() {
        if (isRunning) {
            mPausedAt = SystemClock.elapsedRealtime();
            stop();
        }
    }

    /**
     * 继续：起点后移暂停的时长，再接着走表
     */
    public void onResume() {
        if (mPausedAt != 0) {
            // For example, with base 10,000 ms, paused at 50,000 and resumed at 80,000, base
            // becomes 40,000. The elapsed time then still reads 40 s.
            setBase(getBase() + SystemClock.elapsedRealtime() - mPausedAt);
            mPausedAt = 0;
            isRunning = true;
            super.start();
        }
    }

    /**
     * 已走过的秒数
     */
    private long elapsedSeconds() {
        // Truncates to whole seconds, so 1,999 ms counts as 1.
        return (SystemClock.elapsedRealtime() - getBase()) / 1000;
    }

    private void updateTime() {
        if (mCountDownSeconds < 0) {
            setText(format(elapsedSeconds()));
            return;
        }
        long remain = mCountDownSeconds - elapsedSeconds();
        // Setting the countdown to -1 means the listener fires only once per initTime, and any
        // later run counts up.
        if (remain <= 0) {
            setText(format(0));
            stop();
            mCountDownSeconds = -1;
            if (mListener != null) {
                mListener.onTimeComplete();
            }
        } else {
            setText(format(remain));
        }
    }

    /**
     * 秒数转为 mm:ss，满一小时为 h:mm:ss
     */
    private static String format(long seconds) {
        // For example, 3,725 s is 1 h, 2 min and 5 s, shown as "1:02:05", while 125 s is shown as
        // "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}
