// Stand-in for the MuPDF renderer: ReaderView. It shows the adapter's current page; a horizontal
// fling turns to the next or previous page, and each page shown is reported to the listener
// (0-based) once laid out, as MuPDF's ReaderView reports from its layout pass.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageChangeListener(int pageIndex);
    }

    private Adapter adapter;
    private int current;
    private OnPageChangeListener listener;
    /** The page shown is reported at the next layout. */
    private boolean unreported;
    private final GestureDetector gestureDetector;

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setDisplayedViewIndex(velocityX < 0 ? current + 1 : current - 1);
                return true;
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        current = 0;
        showCurrent();
    }

    /** Shows the given page; an index outside the adapter is ignored. */
    public void setDisplayedViewIndex(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount() || index == current) {
            return;
        }
        current = index;
        showCurrent();
    }

    private void showCurrent() {
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View page = adapter.getView(current, old, this);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        unreported = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (unreported && listener != null) {
            unreported = false;
            listener.onPageChangeListener(current);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
