/*
 * A FrameLayout whose children may give sizes and margins as percentages. Before each measure,
 * PercentLayoutHelper writes pixel values into the child params. If a child that was wrap_content
 * turns out too small, it measures again. After layout the original params are put back so the
 * next pass starts over. The nested LayoutParams read the percentage attributes from XML and hand
 * them to the helper.
 */
package garrirex.etcom.com.garrirex.common.widget.percent.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 支持百分比尺寸的 FrameLayout：子控件可用 layout_widthPercent 等属性（见 PercentLayoutHelper）
 */
public class PercentFrameLayout extends FrameLayout {

    /**
     * The helper shares this layout's children and is used in each measure and layout pass.
     */
    private final PercentLayoutHelper mHelper = new PercentLayoutHelper(this);

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Percentages must become pixels before FrameLayout measures, since FrameLayout reads only
        // width, height and margins.
        mHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A second measure runs only when some child's percentage size was switched back to
        // wrap_content.
        if (mHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The params are restored after layout, not after measure, because layout still needs the
        // pixel margins.
        mHelper.restoreOriginalParams();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {

        private PercentLayoutHelper.PercentLayoutInfo mPercentLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // The percentage info is null when no percentage attribute is set, and then the helper
            // skips this child.
            mPercentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            // Params made in code carry no percentage info.
            super(width, height);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return mPercentLayoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // Replaces the default reading so a missing layout_width or layout_height becomes 0
            // instead of an error.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
