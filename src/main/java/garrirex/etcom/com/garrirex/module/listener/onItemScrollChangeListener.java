/*
 * Callback with one method that receives an integer position.
 */
package garrirex.etcom.com.garrirex.module.listener;

public interface onItemScrollChangeListener {
    void onScrollChangel(int pos);
}
