/*
 * Runnable base for scroll tasks, carrying a public isStopLoadMore flag that starts false.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview;

public abstract class ScrollRunner implements Runnable {
    public boolean isStopLoadMore = false;
}
