/*
 * Lays out a ViewGroup's children in rows, left to right, and starts a new row when the next child
 * would pass the inner right edge. A host view calls measure from onMeasure to get {width,
 * height}, then calls layout with its final width and the same space value, usually from space().
 * Both passes use the same wrapping test on the measured widths, so layout needs measure to have
 * run first. Children that are GONE take no room and add no gap.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式排布：子控件从左到右排，一行放不下就换行（标签、知识点等用）
 */
final class FlowLayoutHelper {

    private FlowLayoutHelper() {
    }

    /**
     * 子控件之间、行与行之间的间距：8dp
     */
    static int space(View parent) {
        // Converts 8dp to pixels with the parent's display density and truncates, so at density
        // 2.0 this gives 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
    }

    /**
     * 量出全部子控件，返回 {宽, 高}
     */
    static int[] measure(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec, int space) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED there is no width limit, so every child stays on one row. Otherwise the
        // rows get the given size minus the horizontal padding.
        int maxWidth = widthMode == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - parent.getPaddingLeft() - parent.getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Each child is measured against the parent's own specs minus padding. A MATCH_PARENT
            // child therefore takes the whole inner width and sits alone on its row.
            int cw = ViewGroup.getChildMeasureSpec(widthMeasureSpec, parent.getPaddingLeft() + parent.getPaddingRight(), lp.width);
            int ch = ViewGroup.getChildMeasureSpec(heightMeasureSpec, parent.getPaddingTop() + parent.getPaddingBottom(), lp.height);
            child.measure(cw, ch);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row wraps only when it already holds a child, so a child wider than the row still
            // goes first on a row of its own. Example: maxWidth 300, space 16, row at 200, child
            // 100 gives 200+16+100=316 > 300, so the row closes and the child starts the next one.
            if (lineWidth > 0 && lineWidth + space + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + space;
                lineWidth = w;
                lineHeight = h;
            } else {
                // The gap goes only between children, never before the first child on a row.
                lineWidth += (lineWidth > 0 ? space : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The loop never closes the last row, so it is closed here. With no visible children both
        // sums stay 0 and only the padding counts.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY keeps the given width. Otherwise the width is the widest row plus padding,
        // capped by the AT_MOST size below.
        int width = widthMode == View.MeasureSpec.EXACTLY ? widthSize
                : usedWidth + parent.getPaddingLeft() + parent.getPaddingRight();
        if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = View.resolveSize(totalHeight + parent.getPaddingTop() + parent.getPaddingBottom(), heightMeasureSpec);
        return new int[]{width, height};
    }

    /**
     * Places children using only their measured sizes. width is the parent's final width, and rows
     * wrap against it minus the right padding.
     */
    static void layout(ViewGroup parent, int width, int space) {
        int maxRight = width - parent.getPaddingRight();
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same test as in measure. left already holds the gap after the previous child, so
            // left + w > maxRight works out to lineWidth + space + w > inner width.
            if (left > parent.getPaddingLeft() && left + w > maxRight) {
                left = parent.getPaddingLeft();
                top += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(left, top, left + w, top + h);
            // A gap is added after every child. The row height tracks the tallest child and
            // becomes the vertical step at the next wrap.
            left += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
