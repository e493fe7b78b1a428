/*
 * A list whose rows may be SlideView. On each touch-down it shrinks every visible row that is
 * scrolled open, except the row under the finger, and then lets ListView decide on interception as
 * usual.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import garrirex.etcom.com.garrirex.common.widget.SlideView;

/**
 * 可侧滑删除的列表：行是 SlideView；按下另一行时，已经滑开的行收回
 */
public class ListViewCompat extends ListView {

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // pointToPosition returns an adapter position, so subtracting the first visible
            // position turns it into a child index. A touch outside every row leaves touched null,
            // so all open rows shrink.
            View touched = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SlideView && child.getScrollX() != 0) {
                    ((SlideView) child).shrink();
                }
            }
        }
        // The shrinking does not change the result, so the list intercepts exactly when ListView
        // would.
        return super.onInterceptTouchEvent(ev);
    }
}
