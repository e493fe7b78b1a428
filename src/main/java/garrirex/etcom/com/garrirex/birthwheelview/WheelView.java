/*
 * Fills in AbstractWheel's hooks for a text wheel. Each item's text comes from the adapter and is
 * drawn centred, darker and bold when it is the current item, and ellipsized to fit the width.
 * Current-item changes and scroll start and finish are forwarded to the registered listeners in
 * the order they were added.
 */
package garrirex.etcom.com.garrirex.birthwheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.LinkedList;
import java.util.List;

import garrirex.etcom.com.garrirex.common.widget.AbstractWheel;

/**
 * 文字滚轮：条目文字来自 WheelAdapter，中间一条为选中项；当前项改变、开始/停止滚动时通知监听
 */
public class WheelView extends AbstractWheel {

    private WheelAdapter adapter;
    /**
     * Listeners are kept in insertion order and not de-duplicated, so one added twice is notified
     * twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final TextPaint itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** 文字竖直居中时基线相对条目中线的偏移（字号不变，算一次） */
    private final float baselineOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        // 16sp converted to pixels for this display, so the size follows the user's font scale.
        itemPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // ascent is negative and descent positive, so negating their mean moves the baseline down
        // until the glyphs are centred, e.g. ascent -15 and descent 4 give an offset of 5.5.
        baselineOffset = -(fm.ascent + fm.descent) / 2f;
    }

    /**
     * 换数据；当前项超出新数据的范围时拉回到最后一项
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * 第 index 项的文字；没有数据时为 null
     */
    protected String getItemText(int index) {
        // Bounds are checked against the adapter's live count, so an index beyond a shrunk list
        // draws nothing instead of throwing.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return null;
        }
        return adapter.getItem(index);
    }

    @Override
    protected int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void drawItem(Canvas canvas, int index, int width, int itemHeight, boolean isCurrent) {
        String text = getItemText(index);
        if (text == null) {
            return;
        }
        itemPaint.setColor(isCurrent ? 0xFF333333 : 0xFF999999);
        itemPaint.setFakeBoldText(isCurrent);
        // Text wider than the item width less 8dp, about 4dp per side once centred, is cut with a
        // trailing ellipsis.
        CharSequence shown = TextUtils.ellipsize(text, itemPaint, width - dp(8), TextUtils.TruncateAt.END);
        // x is the item centre because the paint aligns CENTER; y is the item's vertical middle
        // plus the precomputed baseline offset.
        canvas.drawText(shown.toString(), width / 2f, itemHeight / 2f + baselineOffset, itemPaint);
    }

    @Override
    protected void onCurrentItemChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    @Override
    protected void onScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
