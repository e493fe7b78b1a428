/*
 * Shows one picked photo in a preview tile sized from the screen, with a delete icon that appears
 * only when a photo path is present. setData sizes the tile and loads the image; clicks on the
 * photo and on the delete icon both go to onClick, which passes the path and position to the
 * adapter listener.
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

//预览所选所有照片Holder
public class PreviewProblemPhotoHolder extends BaseHolder<String> implements View.OnClickListener {
    private ImageView ivPhoto, ivDele;
    private View ivLayout;
    public PreviewProblemPhotoHolder(View view) {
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

        // The delete icon is hidden first and shown again only for a non-empty path, so a recycled
        // tile with no photo never keeps it.
        ivDele.setVisibility(View.GONE);
        int screenHeight = DisplayParams.getInstance(UIUtils.getmContext()).screenHeight;
        int screenWidth = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        if(!StringUtil.isEmpty(mData)){
            ivDele.setVisibility(View.VISIBLE);
            // The image is requested at a quarter of the screen width and 15% of its height: on a
            // 1080 by 1920 screen that is 270 by 288.
            GlideUtil.getGlide(mContext).load(mData).override((int)(screenWidth *0.25),(int)(screenHeight*0.15)) .into(ivPhoto);
        }
        // The tile is a quarter of the width and 18% of the height, taller than the image request:
        // 1920 × 0.18 = 345.6, cut to 345.
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams((int)(screenWidth *0.25),(int)(screenHeight*0.18));
        ivLayout.setLayoutParams(layoutParams);
        ivDele.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // Photo and delete taps send the same data and position, so the receiver tells them
            // apart by the view it receives.
            mOnItemClickListener.onItemClick(v, mData, position);
        }
    }
}
