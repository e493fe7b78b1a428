/*
 * Two-outcome network callback: one method for success, one for failure, neither with data.
 */
package garrirex.etcom.com.garrirex.module.Interface;

/**
 * 网络监听
 */
public interface OnConnectionListener {
    void Success();

    void Failed();
}
