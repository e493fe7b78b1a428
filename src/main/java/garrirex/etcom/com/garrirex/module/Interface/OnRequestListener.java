/*
 * Generic request callback: success delivers the typed result, failure carries no detail.
 */
package garrirex.etcom.com.garrirex.module.Interface;

public interface OnRequestListener<T> {
    void requestSuccess(T t);

    void requestFailed();
}
