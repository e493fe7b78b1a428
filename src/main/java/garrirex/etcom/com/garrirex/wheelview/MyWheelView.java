/*
 * Draws a wheel's rows from views that a MyWheelViewAdapter creates, keeping one view per item
 * index and taking the row height from the first item's natural height. When the adapter's data
 * changes or is invalidated, the data observer clears the cached views and the height, so both are
 * rebuilt on the next draw. The base wheel is served through the overridden count, height and
 * drawItem hooks. Rows other than the current one are drawn at half opacity, and each change of
 * the current item is passed to every listener in the order they were added.
 */
package garrirex.etcom.com.garrirex.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import garrirex.etcom.com.garrirex.common.widget.AbstractWheel;

/**
 * 地址滚轮：条目控件来自 MyWheelViewAdapter，中间一条为选中项；
 * 当前项改变时通知其监听
 */
public class MyWheelView extends AbstractWheel {

    /**
     * May be null, in which case the wheel has zero items and no row views.
     */
    private MyWheelViewAdapter viewAdapter;
    /**
     * Views keyed by item index, filled lazily by itemView and emptied by resetItems.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * A value of 0 means the height has not been measured yet, so getItemHeight measures it again.
     */
    private int itemHeight;

    private final List<MyOnWheelChangedListener> changingListeners = new LinkedList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The old adapter is unregistered first so that its later changes no longer reset this wheel;
     * the cache is reset even when the new adapter is null.
     */
    public void setViewAdapter(MyWheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        resetItems();
    }

    /**
     * The height is cleared too because the new first item may have a different natural height.
     */
    private void resetItems() {
        itemViews.clear();
        itemHeight = 0;
        invalidateWheel();
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    @Override
    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 条目高度取第一项控件的自然高度
     */
    @Override
    protected int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            View view = itemView(0);
            if (view != null) {
                // Measuring with UNSPECIFIED in both directions lets the view report its own
                // wanted height.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
        }
        // With no items or a measured height of 0, the base height is used and nothing is cached,
        // so the next call tries again.
        return itemHeight > 0 ? itemHeight : super.getItemHeight();
    }

    private View itemView(int index) {
        View view = itemViews.get(index);
        if (view == null && viewAdapter != null) {
            // No convertView is passed, so each index gets its own fresh view; a null result is
            // not cached and is asked for again on the next draw.
            view = viewAdapter.getItem(index, null, null);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    @Override
    protected void drawItem(Canvas canvas, int index, int width, int height, boolean isCurrent) {
        View view = itemView(index);
        if (view == null) {
            return;
        }
        // A newly made view is 0x0, so it is always measured and laid out on its first draw. For
        // example, a 300x40 row is measured EXACTLY at 300x40 and laid out from 0,0.
        if (view.getWidth() != width || view.getHeight() != height) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        if (isCurrent) {
            view.draw(canvas);
        } else {
            // 非选中项半透明
            int save = canvas.saveLayerAlpha(0, 0, width, height, 0x80);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onCurrentItemChanged(int oldValue, int newValue) {
        for (MyOnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
