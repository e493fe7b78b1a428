/*
 * Callbacks for when a WheelView starts and when it finishes scrolling.
 */
package garrirex.etcom.com.garrirex.birthwheelview;

/**
 * 滚轮滑动开始与停止监听
 */

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

}
