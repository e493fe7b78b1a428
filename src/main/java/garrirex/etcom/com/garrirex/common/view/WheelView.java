/*
 * A vertical picker. setItems fills one LinearLayout with offset blank rows, then the items, then
 * offset blank rows. The first row created fixes itemHeight and sizes the view to 2 * offset + 1
 * rows. Scrolling recolours the row nearest the middle. When a touch ends, scrollerTask polls
 * every 50 ms until the scroll stops, snaps to the nearest row and reports it to the listener.
 * Scroll y maps to item index y / itemHeight, because the top blank rows put item 0 in the middle
 * at y 0. Call setOffset before setItems.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.common.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：竖直滚动的文字列表，停下时对齐到中间一行并回调选中的项
 * offset empty rows above and below the items let the first and last item reach the middle.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /** index is the position in the items given to setItems. */
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Blank rows on each side of the items; the view shows 2 * offset + 1 rows, so the default of
     * 1 shows three.
     */
    private int offset = 1;
    /** Index in items. */
    private int selectedIndex;
    private int itemHeight;
    private OnWheelViewListener onWheelViewListener;
    private final Paint linePaint = new Paint();
    private final Runnable scrollerTask = new Runnable() {
        // The scroll y seen on the previous poll, with -1 meaning none. Scroll y is never -1, so
        // the first run always polls once more.
        private int last = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (last != y) {
                last = y;
                postDelayed(this, 50);
                return;
            }
            last = -1;
            // Guards the division below when no row has been measured yet.
            if (itemHeight == 0) {
                return;
            }
            // Snap example: with itemHeight 60, y 130 gives divided 2 and remainder 10, so the
            // wheel scrolls back to 120 and selects item 2. y 170 gives remainder 50, which is
            // more than 30, so it scrolls to 180 and selects item 3.
            int remainder = y % itemHeight;
            int divided = y / itemHeight;
            if (remainder == 0) {
                select(divided);
            } else if (remainder > itemHeight / 2) {
                smoothScrollTo(0, (divided + 1) * itemHeight);
                select(divided + 1);
            } else {
                smoothScrollTo(0, divided * itemHeight);
                select(divided);
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(Color.parseColor("#FF83CDE6"));
        linePaint.setStrokeWidth(UIUtils.dip2px(1));
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Rebuilding every row keeps the blank padding in step with the current offset and the new
        // items.
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        for (String item : items) {
            views.addView(createView(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        refreshItemView();
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2px(15);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row created is measured, and every row shares its text size and padding.
        // The height stays fixed afterwards, so changing offset later does not resize the view.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            views.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Example: itemHeight 60 with offset 1 gives a view 180 px tall, exactly three rows.
            int height = itemHeight * (offset * 2 + 1);
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }
            setLayoutParams(lp);
        }
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView();
    }

    private void refreshItemView() {
        if (itemHeight == 0) {
            return;
        }
        // The highlighted child index is the item index plus offset, rounded up once the scroll is
        // past half a row. Example: itemHeight 60, offset 1, scroll 100 gives 1 + 1 = 2; the
        // remainder 40 is more than 30, so child 3, which is item 2, is highlighted.
        int position = getScrollY() / itemHeight + offset;
        if (getScrollY() % itemHeight > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? Color.parseColor("#FF0288CE") : Color.parseColor("#FFBBBBBB"));
            }
        }
    }

    /**
     * Shows the item at index in the middle.
     */
    public void setSeletion(final int index) {
        // Clamps index to 0..size-1, giving 0 for an empty list. ScrollView clamps scrollTo to the
        // laid-out child, so the scroll runs now and again after a post, which applies it once
        // layout has happened.
        selectedIndex = Math.max(0, Math.min(index, Math.max(0, items.size() - 1)));
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
                refreshItemView();
            }
        });
        scrollTo(0, selectedIndex * itemHeight);
        refreshItemView();
    }

    private void select(int index) {
        if (items.isEmpty()) {
            return;
        }
        // Clamps the index so a snap position can never point outside items; an empty list returns
        // earlier, before the listener is called.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        refreshItemView();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    public void fling(int velocityY) {
        // Flings start at a third of the given velocity, so one swipe moves the wheel fewer rows.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A fling keeps scrolling after the finger lifts, and the poller keeps waiting until two
        // polls 50 ms apart see the same y. removeCallbacks ensures only one polling chain runs at
        // a time.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight > 0) {
            // Two lines mark the middle row.
            int top = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
