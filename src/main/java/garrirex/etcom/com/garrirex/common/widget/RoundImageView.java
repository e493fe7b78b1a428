/*
 * Draws the image clipped to a circle centered in the view, with the shorter side as its diameter.
 * It clips the canvas before ImageView draws and restores the canvas afterwards.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁成以控件中心为圆心、短边为直径的圆
 */
public class RoundImageView extends ImageView {

    /**
     * Reused on every draw, so no new path is created for each frame.
     */
    private final Path mClipPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero, so the image draws without any clip.
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        // For a 200x120 view, the circle is centered at (100, 60) with radius 60.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restores the saved state so the clip does not affect later drawing on this canvas.
        canvas.restoreToCount(save);
    }
}
