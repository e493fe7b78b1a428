/*
 * Lays out child views left to right, wrapping to a new line when one does not fit. Measuring and
 * positioning are handed to FlowLayoutHelper, using a spacing value read once at construction.
 * Children always carry MarginLayoutParams, through the generate and check overrides.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 标签组：搜索历史与已选条件的标签，流式排布，放不下自动换行
 */
public class TagGroup extends ViewGroup {

    private int mSpace;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spacing is fetched once here and reused for every measure and layout pass.
        mSpace = FlowLayoutHelper.space(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper returns the measured size as a two-element array: width first, then height.
        int[] size = FlowLayoutHelper.measure(this, widthMeasureSpec, heightMeasureSpec, mSpace);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The helper gets only the available width, r - l, for placing children.
        FlowLayoutHelper.layout(this, r - l, mSpace);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other params fail this check, and ViewGroup then converts them with
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
