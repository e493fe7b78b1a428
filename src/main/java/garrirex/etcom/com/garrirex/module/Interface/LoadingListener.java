/*
 * Single no-argument callback asking the implementer to load more items.
 */
package garrirex.etcom.com.garrirex.module.Interface;

/**
 * 下拉加载更多
 */

public interface LoadingListener {
    void LoadingMore();
}
