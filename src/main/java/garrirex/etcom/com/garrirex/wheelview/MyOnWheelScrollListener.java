/*
 * Paired callbacks that mark when scrolling on a wheel starts and when it finishes.
 */
package garrirex.etcom.com.garrirex.wheelview;

public interface MyOnWheelScrollListener {

	void onScrollingStarted(MyWheelView wheel);

	void onScrollingFinished(MyWheelView wheel);
}
