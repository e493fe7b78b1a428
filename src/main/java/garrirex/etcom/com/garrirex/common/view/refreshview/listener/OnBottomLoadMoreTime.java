/*
 * Single-method callback whose implementers answer isBottom with a boolean.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview.listener;

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
