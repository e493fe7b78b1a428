/*
 * Static image helpers: download a bitmap, save one as JPEG or into the public Pictures folder for
 * the gallery, read and reset a photo's EXIF orientation, read its size without decoding pixels,
 * and crop a centred square. The I/O helpers log failures through L.e and return null, false or 0
 * instead of throwing.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 同步下载图片；失败时为null
     */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 20 s between reads; a timeout is an IOException and gives null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                // decodeStream yields null for data that is not an image, and that null is
                // returned as is; the inner finally closes the stream in either case.
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            L.e("BitmapUtil", "getBitmap: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                // The connection is released on every path, including the early return from inside
                // the try.
                conn.disconnect();
            }
        }
    }

    /**
     * 以JPEG保存到 path（先建目录）
     *
     * @return true 保存成功
     */
    public static boolean saveImage(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folder cannot be made, opening the file throws FileNotFoundException, an
            // IOException, and the method returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // quality goes straight to Bitmap.compress: 0 is smallest, 100 best.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            L.e("BitmapUtil", "saveImage: " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 把资源图片保存到相册
     */
    public static boolean saveImageToGallery(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name is the current time in milliseconds, so calls in different milliseconds write
        // different files.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        if (!saveImage(bitmap, file.getAbsolutePath(), 100)) {
            return false;
        }
        // Asks the media scanner to index the new file so that it shows up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * 读取照片的旋转角度
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A photo with no orientation tag reads as NORMAL and so gives 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Mirrored or transposed orientations are not rotations and also give 0.
                default:
                    break;
            }
        } catch (IOException e) {
            L.e("BitmapUtil", "getBitmapDegree: " + e.getMessage());
        }
        return degree;
    }

    /**
     * 把照片的旋转角度信息改为0（图片已按角度转正后调用）
     */
    public static void setPictureDegreeZero(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Once the pixels are upright, the tag is reset so viewers don't rotate the image
            // again; saveAttributes rewrites the EXIF in the file.
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            L.e("BitmapUtil", "setPictureDegreeZero: " + e.getMessage());
        }
    }

    /**
     * 图片的宽高（不解码像素）
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; decodeFile returns null and no pixel memory is
        // used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 从中间裁成正方形
     *
     * @param isRecycled 是否回收原图
     */
    public static Bitmap ImageCrop(Bitmap bitmap, boolean isRecycled) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = Math.min(w, h);
        // Example: 400x300 gives wh 300, retX 50, retY 0, so the square runs from x 50 to x 350
        // across the full height.
        int retX = (w - wh) / 2;
        int retY = (h - wh) / 2;
        Bitmap bmp = Bitmap.createBitmap(bitmap, retX, retY, wh, wh, (Matrix) null, false);
        // createBitmap can return the same object when the crop covers the whole, already square,
        // image, so the source is only recycled when a new bitmap was made.
        if (isRecycled && bmp != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bmp;
    }
}
