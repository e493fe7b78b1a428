/*
 * Adds no behaviour to ImageView; both constructors only pass through, and the one-argument form
 * passes null attributes.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 轮播图片（banner_item、RoundBottomLoader）用的图片控件；其使用者未设圆角，按普通 ImageView 显示
 */
public class SelectableRoundedImageView extends ImageView {

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
