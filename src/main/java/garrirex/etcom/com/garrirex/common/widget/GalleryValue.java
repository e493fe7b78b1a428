/*
 * Builds a card in code. A padded vertical column holds a date line, a 96dp image, a description
 * line and a progress line, and a dimmed lock label lies on top of it in the FrameLayout. Callers
 * fill the column through the setters and show or hide the lock with isShowLock. The lock starts
 * GONE, and the click listener goes on the card itself.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 练习日历的一张卡片：关卡图、日期、知识点、闯关进度；未到日期的卡片盖上锁
 */
public class GalleryValue extends FrameLayout {

    private ImageView ivImg;
    private TextView tvTime;
    private TextView tvDescribe;
    private TextView tvCloseNumb;
    private TextView tvLock;

    public GalleryValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(8);
        content.setPadding(pad, pad, pad, pad);
        // The column is added first, so the lock label, added last, is drawn over it.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvTime = text(context, 14, 0xFF333333);
        content.addView(tvTime);

        ivImg = new ImageView(context);
        ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(dp(96), dp(96));
        imgLp.topMargin = dp(6);
        content.addView(ivImg, imgLp);

        tvDescribe = text(context, 13, 0xFF666666);
        content.addView(tvDescribe);

        tvCloseNumb = text(context, 13, 0xFF999999);
        content.addView(tvCloseNumb);

        // White text on a translucent black background, so the content beneath stays faintly
        // visible while the card is locked.
        tvLock = text(context, 16, 0xFFFFFFFF);
        tvLock.setText("未解锁");
        tvLock.setBackgroundColor(0x99000000);
        tvLock.setVisibility(GONE);
        // MATCH_PARENT in both directions makes the lock cover the card's whole area, not just the
        // text.
        addView(tvLock, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shared style for every text line in the card: size in sp so it follows the user's font
     * scale, and centered gravity.
     */
    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int value) {
        // Converts dp to whole pixels with the current density, truncating toward zero; for
        // example, 8dp at density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setImg(int resId) {
        ivImg.setImageResource(resId);
    }

    public void setTime(String time) {
        tvTime.setText(time);
    }

    /**
     * 知识点，一行一个
     */
    public void setDescribe(String describe) {
        tvDescribe.setText(describe);
    }

    /**
     * 闯关进度，例如 "3/10"
     */
    public void setCloseNumb(String closeNumb) {
        tvCloseNumb.setText(closeNumb);
    }

    /**
     * 锁的显示状态（View.VISIBLE / View.GONE）
     */
    public void isShowLock(int visibility) {
        // Takes any View visibility constant as given. INVISIBLE also hides the lock but still
        // keeps its space.
        tvLock.setVisibility(visibility);
    }

    public void setGallViewClick(OnClickListener listener) {
        // Registers the listener on the card view itself, not on any of its children.
        setOnClickListener(listener);
    }
}
