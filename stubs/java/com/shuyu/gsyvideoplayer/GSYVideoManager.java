// Stand-in for GSYVideoPlayer: GSYVideoManager, the one shared media player. It decodes nothing:
// it hands the url to the ijkplayer stand-in, which keeps the play clock, and reports back to the
// player view that owns it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private IjkMediaPlayer mediaPlayer;
    private GSYVideoPlayer owner;
    /** The state a player had when it last switched between inline and fullscreen. */
    private int lastState = GSYVideoPlayer.CURRENT_STATE_NORMAL;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public int getLastState() {
        return lastState;
    }

    public void setLastState(int lastState) {
        this.lastState = lastState;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public GSYVideoPlayer getOwner() {
        return owner;
    }

    /**
     * Starts preparing url for player, taking the media player from any earlier owner. A local
     * file that does not exist is reported as a play error.
     */
    public void prepare(final String url, final GSYVideoPlayer player) {
        releaseMediaPlayer();
        owner = player;
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDataSource(url);
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (path.startsWith("/") && !new File(path).exists()) {
            player.onError();
            return;
        }
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (owner == player) {
                    mediaPlayer.start();
                    player.onPrepared();
                }
            }
        });
        mediaPlayer.prepareAsync();
    }

    /** Releases the media player; its owner goes back to the normal (stopped) state. */
    public void releaseMediaPlayer() {
        GSYVideoPlayer old = owner;
        owner = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        lastState = GSYVideoPlayer.CURRENT_STATE_NORMAL;
        if (old != null) {
            old.onReleased();
        }
    }
}
