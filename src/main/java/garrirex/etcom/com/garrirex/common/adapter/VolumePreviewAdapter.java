/*
 * Pages through exam paper preview images (试卷预览), one image string per page, loaded with Glide.
 * Each page inflates preview_item and adds an ImageView whose id is set to the page position.
 * rotateImg later finds that ImageView in the last container seen and reloads it with a
 * RotateTransformation at 400×800. clear() drops the images, the context and the listener, and
 * refreshes the pager to zero pages.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.util.glide.RotateTransformation;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentFrameLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 试卷预览 加载图片 Adapter
 */
public class VolumePreviewAdapter extends PagerAdapter {

    private List<String> mAlbumImages;
    private Context mContext;
    private OnRecyclerViewItemClickListener onCancelListener;
    private ViewGroup mContainer;
    /**
     * When true, the first loads also use the 400×800 override, so a later rotateImg reload uses
     * the same size.
     */
    private boolean isRotating;


    public VolumePreviewAdapter(List<String> albumImages, boolean isRotated, Context mContext) {
        this.mAlbumImages = albumImages;
        isRotating = isRotated;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mAlbumImages == null ? 0 : mAlbumImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = UIUtils.inflate(R.layout.preview_item);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The page position doubles as the view id so rotateImg can find it
        imageView.setId(position);
        PercentFrameLayout percentFrameLayout = (PercentFrameLayout) inflate.findViewById(R.id.frame_layout);
        percentFrameLayout.addView(imageView);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(inflate);

        if (isRotating) {
//        size = 400 * 800
            GlideUtil.getGlide(mContext)
                    .load(mAlbumImages.get(position))
                    .override(400, 800)
                    .into(imageView);
        } else {
            GlideUtil.getGlide(mContext)
                    .load(mAlbumImages.get(position))
                    .into(imageView);
        }

        // Stored for rotateImg to search, so rotateImg needs at least one page to have been
        // created first.
        mContainer = container;

        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page's ImageView leaves with it, so a later rotateImg for this position finds
        // nothing and returns.
        container.removeView((View) object);
    }

    public void setClick(OnRecyclerViewItemClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }


    /**
     * 旋转图片
     *
     * @param imgPostion
     * @param rotate
     */
    public void rotateImg(int imgPostion, int rotate) {

        // Since ids equal positions, findViewById(2) finds page 2's image only while that page is
        // attached.
        ImageView imageView = (ImageView) mContainer.findViewById(imgPostion);
        if(imageView == null){
            return;
        }
        // rotate counts quarter turns: 1 gives 90°, 2 gives 180°, and -1 gives -90°.
        float rotateFloat = rotate * 90.0F;

//        size = 400 * 800
        GlideUtil.getGlide(mContext)
                .load(mAlbumImages.get(imgPostion))
                .override(400, 800)
                .bitmapTransform(new RotateTransformation(mContext, rotateFloat))
                .into(imageView);
    }

    /**
     * Empties the caller's list, since it was never copied, then notifies so the pager sees a
     * count of 0. mContainer is left as it is.
     */
    public void clear() {
        mContext = null;
        if (mAlbumImages != null) {
            mAlbumImages.clear();
            mAlbumImages = null;
        }
        onCancelListener = null;
        notifyDataSetChanged();
    }
}
