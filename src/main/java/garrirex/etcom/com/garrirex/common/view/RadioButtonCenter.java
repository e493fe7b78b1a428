/*
 * A radio button with no round button drawable and centred text. When it has a left compound
 * drawable, onDraw draws the icon and text left-aligned and shifts the canvas so the pair sits in
 * the middle.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * 底部导航的单选按钮：图标（drawableTop 或 drawableLeft）和文字在按钮中居中，不画单选圆点
 */
public class RadioButtonCenter extends RadioButton {

    public RadioButtonCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        if (left != null) {
            // Text and icon side by side: shift both so the pair is centred.
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            float textWidth = getPaint().measureText(getText().toString());
            // Example: width 200, icon 24, drawable padding 8, text 40 wide and left padding 0
            // give a body of 72 and a shift of (200 - 72) / 2 = 64.
            float bodyWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            canvas.save();
            canvas.translate((getWidth() - bodyWidth) / 2f - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
