// Stand-in for ijkplayer: the player interface and its listeners, as the app uses them.
package tv.danmaku.ijk.media.player;

/**
 * Declares only a few of the methods and listeners in ijkplayer's IMediaPlayer, which also has
 * calls such as setDataSource, prepareAsync and release.
 */
public interface IMediaPlayer {

    long getCurrentPosition();

    long getDuration();

    void start();

    void pause();

    void seekTo(long msec);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }
}
