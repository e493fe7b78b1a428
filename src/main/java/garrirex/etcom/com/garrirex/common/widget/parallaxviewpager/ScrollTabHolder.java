package garrirex.etcom.com.garrirex.common.widget.parallaxviewpager;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 设置监听
 */
public interface ScrollTabHolder {

    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition);

    void onScrollViewScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagerPosition);

    void onRecyclerViewScroll(RecyclerView view, int dx, int dy, int totalItemCount, int pagerPosition);

    void adjustScroll(int scrollHeight, int headerHeight);
}
