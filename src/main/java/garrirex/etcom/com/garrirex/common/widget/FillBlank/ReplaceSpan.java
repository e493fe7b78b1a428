/*
 * Draws one blank in a fill-in-the-blank sentence as a fixed-width ReplacementSpan: getSize
 * reserves mTextWidth, and draw paints an optional box, an underline and the filled text,
 * ellipsized and centered. Colors come from the paint passed in, changed by setDrawTextColor, and
 * the paint's color and style are restored after each draw. Clicks passed into onClick reach the
 * listener only on release and only outside parse mode.
 */
package garrirex.etcom.com.garrirex.common.widget.FillBlank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * 填空题里的一个空：占 textWidth 宽，画出已填的文字（mText）和下划线；被选中或显示解析时
 * 用 setDrawTextColor 改文字颜色并加框（白字时为实心底）。点击由 SpansManager 的 MovementMethod 转来。
 */
public class ReplaceSpan extends ReplacementSpan {

    /** 已填的文字 */
    public String mText = "";
    /** 随答案附带的数据 */
    public Object mObject;
    /** 第几个空，从 0 开始 */
    public int mIndex;
    /** 显示解析时不可再填 */
    public boolean isParse;
    public OnClickListener mOnClick;

    private Context mContext;
    private Paint mPaint;
    /** 画已填文字用，每次画时从 mPaint 复制，不在 draw 里新建 */
    private final TextPaint mTextPaint = new TextPaint();
    /**
     * Default width is 80 px until setTextWidth is called. The minimum is 1.
     */
    private int mTextWidth = 80;
    private int mTextColor;
    /**
     * Set once from the paint's starting color and used for the box, while mTextColor can be
     * changed.
     */
    private int mFillColor;
    private boolean isBoxed;

    public ReplaceSpan(Context context, Paint paint) {
        mContext = context;
        mPaint = paint;
        mTextColor = paint.getColor();
        mFillColor = paint.getColor();
    }

    /**
     * 空的宽度（像素）
     */
    public void setTextWidth(int width) {
        mTextWidth = Math.max(width, 1);
    }

    /**
     * @param colorRes 文字颜色资源
     * @param boxed    是否加框：白字时画实心底（选中的空），否则画描边框
     */
    public void setDrawTextColor(int colorRes, boolean boxed) {
        mTextColor = ContextCompat.getColor(mContext, colorRes);
        isBoxed = boxed;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The paint's font metrics are copied so the line height matches the surrounding text,
            // even though the width is fixed.
            paint.getFontMetricsInt(fm);
        }
        return mTextWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The box spans from the text's ascent to its descent around baseline y, so it frames the
        // text height rather than the whole line.
        RectF rect = new RectF(x, y + metrics.ascent, x + mTextWidth, y + metrics.descent);
        int oldColor = mPaint.getColor();
        Paint.Style oldStyle = mPaint.getStyle();
        if (isBoxed) {
            // Alpha is ignored and the box is filled only when the text color is pure white. For
            // example, 0x80FFFFFF also counts as white, so the box is filled instead of outlined.
            boolean solid = (mTextColor | 0xFF000000) == 0xFFFFFFFF;
            mPaint.setColor(mFillColor);
            mPaint.setStyle(solid ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRoundRect(rect, 6, 6, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        mPaint.setColor(mTextColor);
        canvas.drawLine(x, y + metrics.descent, x + mTextWidth, y + metrics.descent, mPaint);
        if (!TextUtils.isEmpty(mText)) {
            mTextPaint.set(mPaint);
            mTextPaint.setTextSize(paint.getTextSize());
            // The text is ellipsized 8 px narrower than the blank, leaving a margin, then
            // centered. For example, with a width of 80 and text measuring 40, it starts at x +
            // 20.
            CharSequence shown = TextUtils.ellipsize(mText, mTextPaint, mTextWidth - 8, TextUtils.TruncateAt.END);
            float textWidth = mTextPaint.measureText(shown, 0, shown.length());
            canvas.drawText(shown, 0, shown.length(), x + (mTextWidth - textWidth) / 2, y, mTextPaint);
        }
        // mPaint is supplied by the caller, so its color and style are put back after the
        // temporary box and text changes.
        mPaint.setColor(oldColor);
        mPaint.setStyle(oldStyle);
    }

    /**
     * 点击：抬起时通知监听者；显示解析时不响应
     */
    public void onClick(TextView v, Spannable buffer, boolean isDown, int x, int y, int line, int off) {
        // Only a release counts as a click, so a press followed by a release notifies once.
        if (!isDown && !isParse && mOnClick != null) {
            mOnClick.OnClick(v, mIndex, this);
        }
    }

    public interface OnClickListener {
        void OnClick(TextView v, int id, ReplaceSpan span);
    }
}
