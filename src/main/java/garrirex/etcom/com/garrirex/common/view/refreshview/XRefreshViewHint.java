/*
 * Shared body of the header and footer: a centred horizontal row holding a spinner and a vertical
 * text column whose first line is the hint. Subclasses pick the heights and switch states through
 * showState. getHintHeight gives the real measured height, or a default before the first measure.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.common.util.UIUtils;

/**
 * 刷新头部和底部的共同样子：居中的一个进度圈，右边一列文字（第一行为提示）
 */
abstract class XRefreshViewHint extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mHintView;
    /** 提示文字所在的一列，头部在提示下面再加一行 */
    protected LinearLayout mTexts;
    /**
     * Default height in pixels, from the dp value passed by the subclass.
     */
    private int mHeight;

    XRefreshViewHint(Context context, int heightDp, int progressDp) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // UIUtils.dip2px converts the dp height; the result is kept as the fallback height.
        mHeight = UIUtils.dip2px(heightDp);
        mProgressBar = new ProgressBar(context);
        int size = UIUtils.dip2px(progressDp);
        // The spinner gets a fixed square size, so it never stretches with the row.
        addView(mProgressBar, new LayoutParams(size, size));
        mTexts = new LinearLayout(context);
        mTexts.setOrientation(VERTICAL);
        mTexts.setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.DKGRAY);
        mTexts.addView(mHintView);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 8 dp gap between the spinner and the text column.
        lp.leftMargin = UIUtils.dip2px(8);
        addView(mTexts, lp);
        // A minimum height keeps the row at least the default height, however short the text.
        setMinimumHeight(mHeight);
    }

    /**
     * 显示一个状态：是否转进度圈，以及提示文字
     */
    protected void showState(boolean loading, CharSequence hint) {
        // GONE rather than INVISIBLE frees the spinner's space, so the centred text shifts into
        // the middle.
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mHintView.setText(hint);
    }

    /**
     * 量过时为实际高度，否则为默认高度
     */
    protected int getHintHeight() {
        // Before the first measure getMeasuredHeight() is 0, so the default is returned;
        // XRefreshView uses this value as its pull threshold and target offset.
        return getMeasuredHeight() > 0 ? getMeasuredHeight() : mHeight;
    }
}
