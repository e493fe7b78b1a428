// Stand-in for ijkplayer: IjkMediaPlayer. It decodes nothing; it keeps the state it is set to
// (speed, playing) and a play clock: while started, the position moves on
// with the uptime clock. Once prepared it reports onPrepared on the main looper. The duration is
// always 0 (unknown).
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;

    private float speed = 1.0f;
    private long position;
    private long startedAt;
    private boolean playing;
    private boolean released;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * Ignored here, so info, size, completion and buffering events never fire, unlike ijkplayer.
     */
    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setDataSource(String path) {
    }

    public void setSurface(Surface surface) {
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
        // Only pauses here; in ijkplayer a stopped player needs preparing again before start.
        pause();
    }

    public synchronized void reset() {
        playing = false;
        position = 0;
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

    public synchronized boolean isPlaying() {
        return playing;
    }

    @Override
    public synchronized long getCurrentPosition() {
        long pos = position;
        if (playing) {
            pos += (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        return pos;
    }

    @Override
    public long getDuration() {
        // Always 0 here, unlike ijkplayer, which reports the media's length once prepared.
        return 0;
    }
}
