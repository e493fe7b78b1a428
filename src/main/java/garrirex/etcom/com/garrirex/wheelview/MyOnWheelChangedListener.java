/*
 * Callback that receives a wheel with its old and new values when the wheel changes.
 */
package garrirex.etcom.com.garrirex.wheelview;

public interface MyOnWheelChangedListener {
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
