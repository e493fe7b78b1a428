/*
 * Binds one cell of a photo-path grid. A non-empty path loads that image at a quarter of the
 * screen width and 15% of its height, and shows the delete icon. An empty path clears the image
 * and hides the icon. Taps on the photo and on the delete icon go to the same listener, which
 * tells them apart by the view passed.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

import com.bumptech.glide.Glide;

public class DoProblemPhotoHolder extends BaseHolder<String> implements View.OnClickListener {
    private ImageView ivDele;
    private ImageView ivPhoto;
    private View ivLayout;

    public DoProblemPhotoHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
        ivDele = (ImageView) v.findViewById(R.id.iv_dele);
        ivLayout = v.findViewById(R.id.iv_layout);
    }

    @Override
    public void setData(String mData) {
        super.setData(mData);
        // Hidden first, so only a non-empty path shows the icon.
        ivDele.setVisibility(View.GONE);
        int screenHeight = DisplayParams.getInstance(UIUtils.getmContext()).screenHeight;
        int screenWidth = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        if (!StringUtil.isEmpty(mData)) {
            ivDele.setVisibility(View.VISIBLE);
            // On a 1080×1920 screen this requests a 270×288 px image.
            GlideUtil.getGlide(mContext).load(mData).override((int) (screenWidth * 0.25), (int) (screenHeight * 0.15)).into(ivPhoto);
        } else {
            // Cancels a load still running for the photo shown before, and empties the view.
            Glide.clear(ivPhoto);
        }
        // The container is 18% of the screen height, taller than the image's 15%, so on 1080×1920
        // it is 270×345 px. It is set on every bind, whatever the path.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (screenWidth * 0.25), (int) (screenHeight * 0.18));
        ivLayout.setLayoutParams(layoutParams);
        ivDele.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, mData, position);
        }
    }
}
