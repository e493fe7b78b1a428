/*
 * Callback pair for a subscriber: onNext takes one value, onError takes a failure.
 */
package garrirex.etcom.com.garrirex.common.http.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
    void onError(Throwable e);

}
