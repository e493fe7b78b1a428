/*
 * Callback with one method that receives the chosen item string.
 */
package garrirex.etcom.com.garrirex.module.listener;

public interface onCompositionStyleListener {
    void onStypeClick(String item);
}
