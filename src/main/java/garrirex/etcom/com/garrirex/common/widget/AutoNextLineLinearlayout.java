/*
 * Replaces LinearLayout's measuring and layout with FlowLayoutHelper, passing the gap read once in
 * the constructor. The measured width and height come back as a two-element array, and layout
 * receives the view's own width.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自动换行的 LinearLayout：子控件一行放不下时换到下一行（知识点标签）
 */
public class AutoNextLineLinearlayout extends LinearLayout {

    private int mSpace;

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = FlowLayoutHelper.space(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = FlowLayoutHelper.measure(this, widthMeasureSpec, heightMeasureSpec, mSpace);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayoutHelper.layout(this, r - l, mSpace);
    }
}
