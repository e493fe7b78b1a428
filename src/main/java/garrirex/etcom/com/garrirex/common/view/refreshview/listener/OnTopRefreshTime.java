/*
 * Single-method callback whose implementers answer isTop with a boolean.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview.listener;

public interface OnTopRefreshTime {
    boolean isTop();
}
