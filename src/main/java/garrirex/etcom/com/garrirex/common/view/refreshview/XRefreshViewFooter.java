/*
 * Footer view for load more: a default 48 dp row with a 20 dp spinner, showing one fixed text per
 * state that XRefreshView's calls select, and hidden by making it GONE.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview;

import android.content.Context;
import android.view.View;

import garrirex.etcom.com.garrirex.common.view.refreshview.callback.IFooterCallBack;

/**
 * 上拉加载更多的底部：一个进度圈和一行提示文字
 */
public class XRefreshViewFooter extends XRefreshViewHint implements IFooterCallBack {

    public XRefreshViewFooter(Context context) {
        super(context, 48, 20);
        // Starts with the "pull up" text and no spinner.
        onStateReady();
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView refreshView) {
        // Same look as the ready state, but with a click prompt.
        showState(false, "点击加载更多");
    }

    @Override
    public void show(boolean show) {
        // GONE also removes it from measurement, since XRefreshView.onMeasure skips GONE children.
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onStateReady() {
        showState(false, "上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        showState(true, "正在加载...");
    }

    @Override
    public void onReleaseToLoadMore() {
        showState(false, "松开加载更多");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        // The "done" text is set even when the footer is then hidden.
        showState(false, "加载完成");
        if (hideFooter) {
            show(false);
        }
    }

    @Override
    public void onStateComplete() {
        showState(false, "没有更多了");
    }

    @Override
    public int getFooterHeight() {
        // Measured height once known, otherwise the 48 dp default.
        return getHintHeight();
    }
}
