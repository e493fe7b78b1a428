/*
 * Callback that receives the wheel and the index of the clicked item.
 */
package garrirex.etcom.com.garrirex.wheelview;

public interface MyOnWheelClickedListener {
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
