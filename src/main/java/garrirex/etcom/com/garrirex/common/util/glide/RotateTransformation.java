/*
 * Glide bitmap transformation that rotates each decoded image clockwise by one fixed angle through
 * a Matrix, for straightening photos taken sideways. The angle is also part of the transformation
 * id, so each angle gets its own cache entries.
 */
package garrirex.etcom.com.garrirex.common.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 旋转图片：按给定角度（顺时针）旋转，用于纠正拍照图片的方向
 */
public class RotateTransformation extends BitmapTransformation {

    private float rotateRotationAngle;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        super(context);
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Any multiple of 360, including 0 and -360, hands back the same bitmap; otherwise a new
        // filtered bitmap is built, with width and height swapped for 90 or 270.
        if (toTransform == null || rotateRotationAngle % 360 == 0) {
            return toTransform;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // The angle is appended to the class name, for example the name followed by 90.0.
        return getClass().getName() + rotateRotationAngle;
    }
}
