/*
 * Serves as the image loader for the youth banner library: it creates a SelectableRoundedImageView
 * for each banner page and fills it through GlideUtil.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.content.Context;
import android.widget.ImageView;

import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.SelectableRoundedImageView;

import com.youth.banner.loader.ImageLoaderInterface;

/**
 * 轮播图助手
 */
class RoundBottomLoader implements ImageLoaderInterface<SelectableRoundedImageView> {
    @Override
    public void displayImage(Context context, Object path,
                             SelectableRoundedImageView imageView) {
        // FIT_XY stretches each image to the view's full bounds, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtil.setImageView(context, path, imageView);
    }

    @Override
    public SelectableRoundedImageView createImageView(Context context) {
        SelectableRoundedImageView imageView = new SelectableRoundedImageView(
                context);
        return imageView;
    }
}
