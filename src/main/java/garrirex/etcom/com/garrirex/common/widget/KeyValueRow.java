/*
 * Builds a horizontal, clickable menu row in code. From left to right it holds an icon, a key
 * label that stretches over the free width, an optional value text, a red dot and an arrow glyph.
 * The value text and dot start GONE and appear only through their setters. Because the key label
 * takes weight 1, everything after it is pushed to the right edge.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * “我的”页面的一行菜单：左边图标和名称，右边取值文字、新消息红点和箭头，整行可点击
 */
public class KeyValueRow extends LinearLayout {

    private ImageView ivImg;
    private TextView tvKey;
    private TextView tvValue;
    private View vNewMsgRemind;

    public KeyValueRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Clickable, so the whole row takes taps and reports them to a listener set by the caller.
        setClickable(true);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        ivImg = new ImageView(context);
        LayoutParams imgLp = new LayoutParams(dp(22), dp(22));
        imgLp.rightMargin = dp(10);
        addView(ivImg, imgLp);

        tvKey = new TextView(context);
        tvKey.setTextColor(0xFF333333);
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the key label all the room left by the fixed-size and
        // wrap-content items after it.
        addView(tvKey, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvValue = new TextView(context);
        tvValue.setTextColor(0xFF999999);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Single line keeps a long value from making the row taller.
        tvValue.setSingleLine(true);
        tvValue.setVisibility(GONE);
        addView(tvValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        vNewMsgRemind = new View(context);
        // The dot is an oval drawable filled red and set as the view's background, so its 8dp size
        // decides the circle's size.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        vNewMsgRemind.setBackgroundDrawable(dot);
        // Hidden at first; while GONE, its left margin takes no room in the row either.
        vNewMsgRemind.setVisibility(GONE);
        LayoutParams dotLp = new LayoutParams(dp(8), dp(8));
        dotLp.leftMargin = dp(6);
        addView(vNewMsgRemind, dotLp);

        TextView arrow = new TextView(context);
        // The arrow is a text glyph, so no image resource is needed.
        arrow.setText("›");
        arrow.setTextColor(0xFFBBBBBB);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.leftMargin = dp(6);
        addView(arrow, arrowLp);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setImg(int resId) {
        ivImg.setImageResource(resId);
    }

    public void setKey(int strRes) {
        // Takes a string resource id, whereas setValueTxt takes a plain string.
        tvKey.setText(strRes);
    }

    /**
     * 设置右侧取值文字并显示
     */
    public void setValueTxt(String value) {
        tvValue.setText(value);
        // Setting the text always shows it. To hide it again, call setValueVisibility afterwards.
        tvValue.setVisibility(VISIBLE);
    }

    public void setValueVisibility(int visibility) {
        tvValue.setVisibility(visibility);
    }

    /**
     * 新消息红点
     */
    public void setNewMsgRemindViewVisibility(int visibility) {
        vNewMsgRemind.setVisibility(visibility);
    }
}
