/*
 * A list row built on HorizontalScrollView whose single child is a row of content followed by a
 * menu button. onLayout reads the menu width from the last child of that row. On release,
 * changeScrollx opens the menu (scrolls to its width) or closes it (scrolls to 0), depending on
 * how far the row was dragged. The listener hears about touch downs and moves through
 * onDownOrMove, and about openings through onMenuIsOpen.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑出删除按钮的列表行。唯一的子控件是一个横向容器：第一个子控件是内容（占满一屏宽），
 * 第二个是删除按钮。松手时滑过按钮一半宽就展开，否则收起。
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener mIonSlidingButtonListener;
    /**
     * The menu width from the latest layout; it stays 0 when no menu child exists, and then the
     * menu never opens.
     */
    private int mMenuWidth;
    /**
     * Tracks whether the menu was last opened or closed, so a layout change does not reset an open
     * row.
     */
    private boolean isOpen;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    /**
     * The menu is the last child of the first child, and only when that child is a ViewGroup with
     * at least two children; otherwise null.
     */
    private View menuView() {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            if (row.getChildCount() > 1) {
                return row.getChildAt(row.getChildCount() - 1);
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View menu = menuView();
        // Read again on each layout, so a menu that changes width is picked up.
        mMenuWidth = menu == null ? 0 : menu.getWidth();
        // A layout change scrolls a closed row back to the start; an open row keeps its offset.
        if (changed && !isOpen) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is reported here as well, before any child can consume it, so the listener
        // hears of every touch on the row.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onDownOrMove(this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true after choosing a position skips HorizontalScrollView's own
                // release handling, so no fling follows.
                changeScrollx();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按松手时的位置决定展开还是收起
     */
    private void changeScrollx() {
        // With a 200 px menu, a release at scrollX 100 opens it and one at 99 closes it.
        if (mMenuWidth > 0 && getScrollX() >= mMenuWidth / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    public void openMenu() {
        if (mMenuWidth <= 0) {
            return;
        }
        smoothScrollTo(mMenuWidth, 0);
        isOpen = true;
        if (mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        // Closing does nothing only when the row is already closed and at offset 0.
        if (!isOpen && getScrollX() == 0) {
            return;
        }
        smoothScrollTo(0, 0);
        isOpen = false;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
