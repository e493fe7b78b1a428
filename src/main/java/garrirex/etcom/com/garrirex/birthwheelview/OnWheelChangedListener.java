/*
 * Callback that receives a WheelView together with its old and new values.
 */
package garrirex.etcom.com.garrirex.birthwheelview;

/**
 * 滚轮滑动监听
 */

public interface OnWheelChangedListener {
     public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
