/*
 * Pages through image paths in a ViewPager. Each page is a new full-size ImageView built in
 * instantiateItem, loaded through Glide, added to the container and removed again in destroyItem.
 * The view itself is the page key. A tap reports the page's path and position to the listener set
 * through setClick.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 相册预览 Adapter: one full-width image page per path; a tap on a page reports its path and
 * position.
 */
public class MyPreviewAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mAlbumImages;
    private OnRecyclerViewItemClickListener mClickListener;

    public MyPreviewAdapter(Context context, List<String> albumImages) {
        this.mContext = context;
        this.mAlbumImages = albumImages;
    }

    @Override
    public int getCount() {
        return mAlbumImages == null ? 0 : mAlbumImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page to its view because instantiateItem returns the view as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // path and position are captured per page, so a tap reports the values the page was built
        // with.
        final String path = mAlbumImages.get(position);
        GlideUtil.getGlide(mContext).load(path).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the page was built still gets
                // the tap, and none does after clear.
                if (mClickListener != null) {
                    mClickListener.onItemClick(view, path, position);
                }
            }
        });
        // The pager shows only views that are children of the container, so the view is added
        // before it is returned.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setClick(OnRecyclerViewItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Drops the context, the list and the listener; the caller's list itself is left as it is.
     */
    public void clear() {
        // After clear getCount is 0 and no page can be built again, since instantiateItem needs
        // the context and the list.
        mContext = null;
        mAlbumImages = null;
        mClickListener = null;
        notifyDataSetChanged();
    }
}
