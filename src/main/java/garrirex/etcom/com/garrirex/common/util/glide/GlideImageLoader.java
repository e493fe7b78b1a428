/*
 * Image loader for the banner library. createImageView supplies a plain ImageView for each page,
 * and displayImage sets the scale type and hands the path to GlideUtil.
 */
package garrirex.etcom.com.garrirex.common.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

/**
 * 轮播图的图片加载器：每页一个 ImageView，图片经 GlideUtil 加载
 */
public class GlideImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtil.setImageView(context, path, imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
