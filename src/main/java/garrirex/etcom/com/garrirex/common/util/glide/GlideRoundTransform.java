/*
 * Glide transformation for rounded corners. transform centre-crops the source into a bitmap of the
 * target size, then roundCrop paints it through a shader as a rounded rectangle. With squareTop
 * set, roundCrop repaints the top band as a plain rectangle, so only the lower corners stay round.
 * The pixel radius is fixed at construction and is part of getId, so cache keys differ between
 * radii.
 */
package garrirex.etcom.com.garrirex.common.util.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 圆角图片：先居中裁剪到目标尺寸，再把四个角裁成半径为 dp 的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float radius;
    /** 上面两个角保持直角（GlideRoundBottomTransform） */
    private boolean squareTop;

    /**
     * @param dp 圆角半径（dp）
     */
    public GlideRoundTransform(Context context, int dp) {
        this(context, dp, false);
    }

    /**
     * Package-private, so only classes in this package, such as GlideRoundBottomTransform, can ask
     * for square top corners.
     */
    GlideRoundTransform(Context context, int dp, boolean squareTop) {
        super(context);
        // Uses the system display density, not the passed context: 4 dp at density 3 gives a 12 px
        // radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        this.squareTop = squareTop;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the source to fill outWidth×outHeight and crops the overflow, reusing
        // a pooled bitmap of that size when one exists.
        Bitmap bitmap = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888), toTransform,
                outWidth, outHeight);
        return roundCrop(pool, bitmap, radius, squareTop);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source, float radius, boolean squareTop) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Equal x and y radii give circular corners on the full bitmap.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (squareTop) {
            // 再把上半部分补成直角
            canvas.drawRect(new RectF(0f, 0f, source.getWidth(), Math.min(source.getHeight(), radius)), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The radius is rounded into the key: 10.5 px gives a suffix of 11.
        return getClass().getName() + Math.round(radius);
    }
}
