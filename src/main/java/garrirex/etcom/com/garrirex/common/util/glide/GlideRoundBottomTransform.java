/*
 * Fixes the radius at 4 dp and turns on the squareTop flag of GlideRoundTransform; all cropping
 * and drawing happen in the parent.
 */
package garrirex.etcom.com.garrirex.common.util.glide;

import android.content.Context;

/**
 * 底部圆角图片：居中裁剪后只把下面两个角裁成圆角，上面两个角保持直角（卡片顶部的图）
 */
public class GlideRoundBottomTransform extends GlideRoundTransform {

    private static final int RADIUS_DP = 4;

    public GlideRoundBottomTransform(Context context) {
        super(context, RADIUS_DP, true);
    }
}
