/*
 * A span that draws its text range as a label: a rounded rectangle in one color with the text on
 * top in another. getSize reserves the text width plus padding on both sides, and draw fills
 * exactly that width, so the label and the text after it do not overlap.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景标签：把一段文字画成带圆角底色的小标签（课程的“直播”“录播”等标记）
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    /**
     * Horizontal padding in raw pixels rather than dp, so it does not grow with screen density.
     */
    private static final int PADDING = 8;

    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left unchanged, so the line keeps the height of the plain text.
        return (int) paint.measureText(text, start, end) + PADDING * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int originalColor = paint.getColor();
        float width = paint.measureText(text, start, end) + PADDING * 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The box runs from the font's ascent to its descent around baseline y, not from the
        // line's top to its bottom.
        RectF rect = new RectF(x, y + fm.ascent, x + width, y + fm.descent);
        paint.setColor(bgColor);
        // The corner radius is a quarter of the box height; for example, ascent -30 and descent 8
        // give height 38 and radius 9.5.
        float radius = (fm.descent - fm.ascent) / 4f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + PADDING, y, paint);
        // The paint is shared with the surrounding text, so its color is put back after drawing.
        paint.setColor(originalColor);
    }
}
