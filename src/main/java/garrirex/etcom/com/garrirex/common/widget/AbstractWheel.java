/*
 * Draws a vertical wheel picker with the current item in a fixed center band and lets the user
 * drag, fling and snap it. Touches go through a GestureDetector: drags call doScroll directly,
 * while flings and snaps run a Scroller that the animation Runnable polls each frame, feeding the
 * change in Y into doScroll. doScroll keeps scrollingOffset within about one item of currentItem
 * and moves currentItem whenever a whole item is crossed. A fling ends in justify(), which starts
 * a short snap scroll whose end calls finishScrolling(). Subclasses supply the item count and
 * drawing, and receive the change, start and finish callbacks.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 滚轮选择器的公共部分：竖直排列的条目，拖动、惯性滑动，停下时对齐到中间一条；中间一条为当前项。
 * 子类给出条目数与条目的画法，并把“当前项改变 / 开始滚动 / 停止滚动”转给各自的监听。
 */
public abstract class AbstractWheel extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of a snap scroll; animated setCurrentItem uses it too, since it also
     * goes through scrollBy.
     */
    private static final int JUSTIFY_DURATION = 300;

    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    /** 相对当前项的滚动偏移，正值表示内容向上移（朝下一项） */
    private int scrollingOffset;
    /**
     * True from the first drag, fling or scrollBy until finishScrolling, so onScrollingStarted and
     * onScrollingFinished each fire once per gesture.
     */
    private boolean isScrollingPerformed;
    /**
     * Tells the animation Runnable whether the Scroller is running a snap (true) or a fling
     * (false), which decides what happens when it ends.
     */
    private boolean isJustifying;
    /**
     * Scroller Y on the previous frame. Every scroll starts at Y 0, so this must be reset to 0
     * before each start or the first delta would be wrong.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    /** 两端渐隐的着色器，只在高度或条目高度变了时重建 */
    private LinearGradient topShadow;
    private LinearGradient bottomShadow;
    private int shadowHeight;
    private int shadowItemHeight;

    /**
     * Runs once per animation frame and applies only the distance moved since the last frame. For
     * example, currY going 0, 40, 90 produces doScroll(40) and then doScroll(50).
     */
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // When a fling ends it snaps to the nearest item, and that snap ends in
            // finishScrolling. The sequence is therefore fling, justify, then finish.
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (!isJustifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch during a fling or snap stops it where it is. isScrollingPerformed stays
                // true, so lifting the finger snaps from that position.
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    removeCallbacks(animation);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up, which matches a positive offset
                // moving the content toward the next item.
                doScroll((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                isJustifying = false;
                // velocityY is negated so that an upward fling (negative velocity) gives positive
                // offsets. The Y bounds are large so the Scroller itself never clamps; doScroll
                // stops the wheel at the ends when it is not cyclic.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                postOnAnimation(animation);
                return true;
            }
        });
        // With long press enabled, GestureDetector stops reporting scrolls after a finger rests
        // long enough, which would freeze a slow drag.
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(dp(1));
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 条目数 */
    protected abstract int getItemsCount();

    /** 在 (0,0)-(width,itemHeight) 里画第 index 项；isCurrent 为中间一条 */
    protected abstract void drawItem(Canvas canvas, int index, int width, int itemHeight, boolean isCurrent);

    /** 一项的高度 */
    protected int getItemHeight() {
        return dp(40);
    }

    protected void onCurrentItemChanged(int oldValue, int newValue) {
    }

    protected void onScrollingStarted() {
    }

    protected void onScrollingFinished() {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设为当前项；animated 为 true 时滚过去
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // With no items the requested index is stored as is (negatives become 0). No callback
        // fires, and doScroll and onDraw ignore it until there are items.
        if (count == 0) {
            currentItem = Math.max(0, index);
            invalidate();
            return;
        }
        // Out-of-range indexes wrap when cyclic and clamp otherwise. With 5 items, -1 becomes 4
        // when cyclic and 0 when not.
        if (index < 0 || index >= count) {
            if (cyclic) {
                index = mod(index, count);
            } else {
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        // The early return also requires a zero offset, so asking for the current item while the
        // wheel rests between items still snaps it back into line.
        if (index == currentItem && scrollingOffset == 0) {
            return;
        }
        if (animated) {
            int distance = index - currentItem;
            // On a cyclic wheel it takes the shorter way round. With 10 items, going from 1 to 9
            // gives distance 8 or -2, and -2 is used.
            if (cyclic) {
                int other = distance > 0 ? distance - count : distance + count;
                if (Math.abs(other) < Math.abs(distance)) {
                    distance = other;
                }
            }
            // Subtracting the current offset makes the scroll end exactly on the target. With 100
            // px items, an offset of 30 and a distance of 1, it scrolls 70.
            scrollBy(distance * getItemHeight() - scrollingOffset);
        } else {
            // A non-animated change drops any partial offset and jumps straight to the target.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            if (old != index) {
                onCurrentItemChanged(old, index);
            }
            invalidate();
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    /**
     * 数据变了：当前项超出范围时拉回，重新量、重画
     */
    protected void invalidateWheel() {
        // When the data shrinks, currentItem is pulled back to the last item and listeners are
        // told. An empty list leaves it unchanged. The offset is cleared because it may refer to
        // rows that no longer exist.
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            int old = currentItem;
            currentItem = count - 1;
            onCurrentItemChanged(old, currentItem);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Java's % keeps the sign of the dividend, so negatives are shifted up: mod(-1, 5) is -1 + 5 =
     * 4.
     */
    private static int mod(int value, int count) {
        int r = value % count;
        return r < 0 ? r + count : r;
    }

    /** 第 position 项（可越界）对应的下标，越界且不循环时为 -1 */
    private int indexFor(int position) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return mod(position, count);
        }
        return position < 0 || position >= count ? -1 : position;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            onScrollingStarted();
        }
    }

    private void finishScrolling() {
        isJustifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            onScrollingFinished();
        }
        invalidate();
    }

    /**
     * Any running fling is dropped in favor of this snap. Setting isJustifying makes the Runnable
     * call finishScrolling when the snap ends instead of snapping again.
     */
    private void scrollBy(int distance) {
        startScrolling();
        scroller.forceFinished(true);
        lastScrollY = 0;
        isJustifying = true;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        postOnAnimation(animation);
    }

    /**
     * 按 delta 移动；越过整项时改当前项，不循环时到两端为止
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so the offset stays inside (-itemHeight,
        // itemHeight). With 100 px items, currentItem 2, offset 30 and delta 150: the offset
        // becomes 180, steps is 1, pos is 3, and the offset left over is 80.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem + steps;
        if (cyclic) {
            pos = mod(pos, count);
        } else {
            // At an end the position is pinned to the first or last item and steps is recomputed,
            // so the overshoot stays in the offset for the half-item clamp below. For example,
            // with 5 items, currentItem 4 and offset 250, steps becomes 0 and the offset is
            // clamped to 50.
            if (pos < 0) {
                steps = -currentItem;
                pos = 0;
            } else if (pos >= count) {
                steps = count - 1 - currentItem;
                pos = count - 1;
            }
        }
        int offset = scrollingOffset - steps * itemHeight;
        if (!cyclic) {
            // 两端之外最多拖出半项
            if (pos == 0 && offset < -itemHeight / 2) {
                offset = -itemHeight / 2;
            } else if (pos == count - 1 && offset > itemHeight / 2) {
                offset = itemHeight / 2;
            }
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            onCurrentItemChanged(old, pos);
        }
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = scrollingOffset;
        int count = getItemsCount();
        int distance;
        // Beyond half an item it rounds to the neighbor, unless that neighbor is past a non-cyclic
        // end. With 100 px items, an offset of 70 scrolls 30 onward, -60 scrolls -40, and 20
        // scrolls -20 back.
        if (offset > itemHeight / 2 && (cyclic || currentItem < count - 1)) {
            distance = itemHeight - offset;
        } else if (offset < -itemHeight / 2 && (cyclic || currentItem > 0)) {
            distance = -itemHeight - offset;
        } else {
            distance = -offset;
        }
        // Already aligned, so the gesture ends without starting an empty animation.
        if (distance == 0) {
            finishScrolling();
        } else {
            scrollBy(distance);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when disabled or empty, so they do not pass to views
        // underneath.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over vertical drags meant for the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // The detector runs first so that a fling detected on ACTION_UP has already started the
        // Scroller. The isFinished check then skips justify, which the fling reaches on its own.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()
                && isScrollingPerformed) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(100), widthMeasureSpec);
        // The default height shows visibleItems whole rows, for example 5 × 40 dp = 200 dp.
        // resolveSize lets the parent's constraints override it.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int itemHeight = getItemHeight();
        float centerTop = height / 2f - itemHeight / 2f;
        if (getItemsCount() > 0) {
            // One extra row is drawn above and below the visible count so partly scrolled rows
            // fill the edges. With 5 visible items, i runs from -3 to 3.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = indexFor(currentItem + i);
                if (index < 0) {
                    continue;
                }
                int save = canvas.save();
                // Row i is placed i rows from the center band and shifted up by the offset. A
                // positive offset therefore moves every row up toward the next item.
                canvas.translate(0, centerTop + i * itemHeight - scrollingOffset);
                drawItem(canvas, index, width, itemHeight, i == 0);
                canvas.restoreToCount(save);
            }
        }
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
        // 上下两端渐隐
        if (topShadow == null || shadowHeight != height || shadowItemHeight != itemHeight) {
            // The top gradient fades from almost opaque white at the top edge to clear at the
            // center band. The bottom gradient fades the other way, from below the band to the
            // bottom edge.
            topShadow = new LinearGradient(0, 0, 0, centerTop, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
            bottomShadow = new LinearGradient(0, centerTop + itemHeight, 0, height, 0x00FFFFFF, 0xEEFFFFFF, Shader.TileMode.CLAMP);
            shadowHeight = height;
            shadowItemHeight = itemHeight;
        }
        shadowPaint.setShader(topShadow);
        canvas.drawRect(0, 0, width, centerTop, shadowPaint);
        shadowPaint.setShader(bottomShadow);
        canvas.drawRect(0, centerTop + itemHeight, width, height, shadowPaint);
    }
}
