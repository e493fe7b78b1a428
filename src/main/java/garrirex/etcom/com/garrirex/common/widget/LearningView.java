/*
 * Builds a vertical, centered, clickable tile in code with a 48dp icon, a title and a count line
 * reading read/total. The two counts are stored as strings. Each count setter updates one of them
 * and rewrites the whole line, so the two can be set in either order. Before any setter runs, the
 * line reads 0/0.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 学习首页的模块块：图标、模块名，以及“已学/全部”的书目数量，整块可点击
 */
public class LearningView extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvCount;
    /**
     * Both counts start as "0" and go back to it on null, so the count line never shows the word
     * null.
     */
    private String readCount = "0";
    private String catalogCount = "0";

    public LearningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        ivIcon = new ImageView(context);
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivIcon, new LayoutParams(dp(48), dp(48)));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dp(6);
        addView(tvTitle, titleLp);

        tvCount = new TextView(context);
        tvCount.setTextColor(0xFF999999);
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvCount.setGravity(Gravity.CENTER);
        addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Writes the initial 0/0 once tvCount exists. An earlier call would hit a null field.
        showCount();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setIconPath(int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 已学的书目数
     */
    public void setReadCount(String count) {
        // Null falls back to "0", but an empty string is kept as it is, so a total of "12" would
        // then show as "/12".
        readCount = count == null ? "0" : count;
        showCount();
    }

    /**
     * 全部书目数
     */
    public void setCatalogCount(String count) {
        catalogCount = count == null ? "0" : count;
        showCount();
    }

    private void showCount() {
        // Joins the two strings without parsing them, so "3" and "10" show as "3/10" and
        // non-numeric text passes through unchanged.
        tvCount.setText(readCount + "/" + catalogCount);
    }
}
