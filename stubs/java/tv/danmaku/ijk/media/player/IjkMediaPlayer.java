// Stand-in for ijkplayer: IjkMediaPlayer. It decodes nothing; it keeps the state it is set to
// (data source, surface, speed, playing) and a play clock: while started, the position moves on
// with the uptime clock (capped at the duration when one is set). Once prepared it reports
// onPrepared on the main looper; with no media loaded the duration stays 0 (unknown).
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    private String dataSource;
    private Surface surface;
    private float speed = 1.0f;
    private long position;
    private long startedAt;
    private long duration;
    private boolean playing;
    private boolean released;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public synchronized void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public synchronized void start() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    @Override
    public synchronized void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public synchronized void stop() {
        pause();
    }

    public synchronized void reset() {
        playing = false;
        position = 0;
        duration = 0;
        dataSource = null;
    }

    public synchronized void release() {
        reset();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public synchronized void seekTo(long msec) {
        position = Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public synchronized boolean isPlaying() {
        return playing;
    }

    @Override
    public synchronized long getCurrentPosition() {
        long pos = position;
        if (playing) {
            pos += (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    @Override
    public synchronized long getDuration() {
        return duration;
    }
}
