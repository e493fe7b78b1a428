// Stand-in for GSYVideoPlayer: the player's callback interface (the app's SampleListener
// implements it). Each call passes the url, then the title and the player as objects[0], [1].
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {

    /** Playback is ready and has started. */
    void onPrepared(String url, Object... objects);

    /** The start button was pressed with no url to play. */
    void onClickStartError(String url, Object... objects);

    /** Pause pressed (inline / fullscreen). */
    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    /** Resume pressed (inline / fullscreen). */
    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    /** Playback reached the end. */
    void onAutoComplete(String url, Object... objects);

    /** The media could not be played. */
    void onPlayError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
