/*
 * An ImageView that draws a filled red dot near its top-right corner, over the image, while show
 * is true. setShow redraws only when the value actually changes.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带提示红点的图片：setShow(true) 时在右上角画一个红点（有新消息）
 */
public class NumImageView extends ImageView {

    private boolean show;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FFE53935"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setShow(boolean show) {
        if (this.show != show) {
            this.show = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (show) {
            // The radius is 4 times the display density. The centre sits one radius in from the
            // right edge less half the right padding, and one radius below half the top padding.
            // Example: width 100, paddings 8, density 2 give radius 8 and centre (88, 12).
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() / 2f - radius, getPaddingTop() / 2f + radius, radius, mPaint);
        }
    }
}
