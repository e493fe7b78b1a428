/*
 * Asks for more items when the user scrolls down to the end of a linear list.
 */
package garrirex.etcom.com.garrirex.module.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import garrirex.etcom.com.garrirex.module.Interface.LoadingListener;

/**
 * 列表滑到底部时加载更多：向下滑动且最后一条可见项已是最后一条时，回调 LoadingMore。
 * 构造时传入的 isLoadingMore 不拦截回调，是否真去加载由调用方自己的标记判断。
 */
public class EtScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager;
    private LoadingListener mLoadingListener;

    public EtScrollListener(LinearLayoutManager layoutManager, boolean isLoadingMore, LoadingListener loadingListener) {
        this.mLayoutManager = layoutManager;
        this.mLoadingListener = loadingListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and passes with dy 0 are ignored.
        if (dy <= 0 || mLayoutManager == null || mLoadingListener == null) {
            return;
        }
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        int total = mLayoutManager.getItemCount();
        // With 20 items, positions 0..19, the callback fires once position 19 is visible. It fires
        // again on every further downward scroll event there.
        if (total > 0 && lastVisible >= total - 1) {
            mLoadingListener.LoadingMore();
        }
    }
}
