/*
 * A list row that slides left to show a delete button. The constructor builds a horizontal row
 * with a content container and, to its right, an 80dp delete label. onMeasure makes the content as
 * wide as the row, which leaves the label outside the visible area. onInterceptTouchEvent and
 * onTouchEvent detect a horizontal drag and move the row's own scrollX between 0 and the label
 * width. On release the row snaps open or shut through a Scroller that computeScroll advances
 * frame by frame, and each state change is reported to the listener.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

/**
 * 左滑删除的列表行：内容在左，右边藏一个“删除”按钮，左滑露出，shrink 收回；点它等于点内容里 id 为 delete 的控件。
 * 状态变化时回调 OnSlideListener：SLIDE_STATUS_START_SCROLL 开始滑动，SLIDE_STATUS_ON 已滑开，SLIDE_STATUS_OFF 已收起。
 */
public class SlideView extends LinearLayout {

    /**
     * Status codes handed to OnSlideListener.onSlide; START_SCROLL is sent each time a drag is
     * recognised, ON and OFF when a snap or shrink begins.
     */
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    /**
     * The delete label's width in dp; converted to pixels in the constructor, it is also the
     * largest scrollX the row allows.
     */
    private static final int HOLDER_WIDTH_DP = 80;

    private LinearLayout mViewContent;
    private Scroller mScroller;
    private OnSlideListener mOnSlideListener;
    /**
     * Label width in pixels, for example 80dp at density 2.0 gives 160 px; every manual drag
     * clamps scrollX to the range 0 to this value.
     */
    private int mHolderWidth;
    /**
     * The platform touch slop: the smallest finger movement, in pixels, that may count as a drag
     * rather than a tap.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Set when a horizontal drag is recognised in either touch handler; cleared on ACTION_DOWN in
     * onInterceptTouchEvent and on release in onTouchEvent.
     */
    private boolean isDragging;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHolderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HOLDER_WIDTH_DP,
                getResources().getDisplayMetrics());

        mViewContent = new LinearLayout(context);
        // The content is added first so it starts at x = 0, and the delete label is laid out after
        // it.
        addView(mViewContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(0xFFE84E40);
        // The label has a fixed width, but the content takes the whole row width, so the label
        // only shows once scrollX is above 0.
        addView(delete, new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT));
        // 露出的删除按钮转给内容里 id 为 delete 的控件处理
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only if the caller's content contains a view with this
                // id; otherwise tapping the label does nothing.
                View target = mViewContent.findViewById(R.id.delete);
                if (target != null) {
                    target.performClick();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 内容占满整行，删除按钮排在行外，靠滚动露出
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content width is set before super.onMeasure so the label falls past the right edge;
        // for example, a 1080 px row puts the content at 0 to 1080 and a 160 px label at 1080 to
        // 1240.
        mViewContent.getLayoutParams().width = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setContentView(View view) {
        // Any earlier content is dropped, so the row holds one content view at a time.
        mViewContent.removeAllViews();
        mViewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /**
     * 收起删除按钮
     */
    public void shrink() {
        // Only an open or partly open row animates back and reports OFF; a closed row reports
        // nothing.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
            notifyStatus(SLIDE_STATUS_OFF);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept for the slop and direction test, and mLastX for the
                // step-by-step scroll deltas.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                // A touch during a snap stops the animation where it is, so a new drag continues
                // from the current scrollX.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A drag is claimed only past the slop and with horizontal movement more than
                // twice the vertical; with slop 16, dx 30 and dy 10 is intercepted, but dx 30 and
                // dy 20 is not and stays with the parent.
                if (dx > mTouchSlop && dx > dy * 2) {
                    isDragging = true;
                    // The parent is told not to intercept, and returning true sends the rest of
                    // the gesture to onTouchEvent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    notifyStatus(SLIDE_STATUS_START_SCROLL);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Claiming ACTION_DOWN when no child has consumed it makes later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A second way to start a drag, for gestures that reach this method directly; here
                // only the horizontal slop is checked, not the vertical ratio.
                if (!isDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    notifyStatus(SLIDE_STATUS_START_SCROLL);
                }
                if (isDragging) {
                    // Moving the finger left raises scrollX by the distance since the last event;
                    // for example, scrollX 40, last x 300, new x 280 gives 60, which is then
                    // clamped to 0 to mHolderWidth.
                    int newScrollX = (int) (getScrollX() + (mLastX - ev.getX()));
                    newScrollX = Math.max(0, Math.min(mHolderWidth, newScrollX));
                    scrollTo(newScrollX, 0);
                }
                // mLastX is updated on every move, even before a drag starts, so the first drag
                // step is measured from the previous event.
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // The snap point is half the label width: with 160 px, a release at 80 or more
                    // opens the row and anything less closes it.
                    if (getScrollX() >= mHolderWidth / 2) {
                        smoothScrollTo(mHolderWidth);
                        notifyStatus(SLIDE_STATUS_ON);
                    } else {
                        smoothScrollTo(0);
                        notifyStatus(SLIDE_STATUS_OFF);
                    }
                    // The release is consumed, so the default handling in super.onTouchEvent does
                    // not run after a drag.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void notifyStatus(int status) {
        if (mOnSlideListener != null) {
            mOnSlideListener.onSlide(this, status);
        }
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // The duration is 3 ms per pixel to travel, so closing from 160 px takes 480 ms.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        // The redraw this requests leads to computeScroll, which drives the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves scrollX to the Scroller's current value and asks for another frame
        // until the Scroller reports it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }
}
