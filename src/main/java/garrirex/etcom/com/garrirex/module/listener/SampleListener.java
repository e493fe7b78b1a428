/*
 * Implements every StandardVideoAllCallBack method by writing one log line naming the event, the
 * title and the address. onClickStartError and onPlayError go through logError, and the rest
 * through log. Both build their text with describe, so all lines share one format under the same
 * tag.
 */
package garrirex.etcom.com.garrirex.module.listener;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import garrirex.etcom.com.garrirex.common.util.L;

/**
 * 播放器回调的默认实现：逐个记下播放器的状态变化（地址和标题），出错的回调记为错误。
 * 播放页按需覆盖其中几个，并先调用这里的实现。
 */
public class SampleListener implements StandardVideoAllCallBack {

    /**
     * Tag under which all lines of this class are logged.
     */
    private static final String TAG = "SampleListener";

    /**
     * 准备完成，开始播放
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        log("onPrepared", url, objects);
    }

    /**
     * 没有地址，无法播放
     */
    @Override
    public void onClickStartError(String url, Object... objects) {
        // Logged at error level through L.e rather than L.i.
        logError("onClickStartError", url, objects);
    }

    /**
     * 暂停
     */
    @Override
    public void onClickStop(String url, Object... objects) {
        log("onClickStop", url, objects);
    }

    /**
     * 全屏时暂停
     */
    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        log("onClickStopFullscreen", url, objects);
    }

    /**
     * 继续播放
     */
    @Override
    public void onClickResume(String url, Object... objects) {
        log("onClickResume", url, objects);
    }

    /**
     * 全屏时继续播放
     */
    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        log("onClickResumeFullscreen", url, objects);
    }

    /**
     * 播放完毕
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        log("onAutoComplete", url, objects);
    }

    /**
     * 播放出错
     */
    @Override
    public void onPlayError(String url, Object... objects) {
        logError("onPlayError", url, objects);
    }

    /**
     * 进入全屏
     */
    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        log("onEnterFullscreen", url, objects);
    }

    /**
     * 退出全屏
     */
    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        log("onQuitFullscreen", url, objects);
    }

    /**
     * objects[0] 为标题
     */
    private static String describe(String event, String url, Object... objects) {
        // Missing, null or empty extras give an empty title, and a non-string title is turned into
        // text with String.valueOf.
        String title = objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "";
        // For example, onPrepared with url u and title Lesson 1 gives onPrepared title=Lesson 1
        // url=u.
        return event + " title=" + title + " url=" + url;
    }

    private static void log(String event, String url, Object... objects) {
        // Info level, used for all ordinary player events.
        L.i(TAG, describe(event, url, objects));
    }

    private static void logError(String event, String url, Object... objects) {
        L.e(TAG, describe(event, url, objects));
    }
}
