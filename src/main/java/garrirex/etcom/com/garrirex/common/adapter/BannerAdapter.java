/*
 * Pages banner images in a ViewPager with one extra page at each end: page 0 shows the last banner
 * and the final page shows the first. Each page is inflated fresh, loaded through GlideUtil and
 * reports clicks with its real banner index. destroyItem removes the page view again.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.SelectableRoundedImageView;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * Image sources passed to GlideUtil; must be non-null because getCount calls isEmpty on it.
     */
    private List<String> banners;
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;


    public BannerAdapter(List<String> banner, Context context, OnRecyclerViewItemClickListener itemClickListener) {
        this.banners = banner;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // Two extra pages allow wrap-around, one before the first banner and one after the last.
        // An empty list gives no pages, so instantiateItem is never asked for one.
        return banners.isEmpty() ? 0 : banners.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View mView = UIUtils.inflate(R.layout.banner_item);
        //根据position获得真实的位置
        final int realPosition = (position - 1 + banners.size()) % banners.size();

        SelectableRoundedImageView imageView = (SelectableRoundedImageView) mView.findViewById(R.id.banner_view);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the real banner index, with no data object.
                itemClickListener.onItemClick(v, null, realPosition);
            }
        });

        GlideUtil.setImageView(context,banners.get(realPosition),imageView);
        // The view itself is returned as the page key, and isViewFromObject matches it by
        // identity.
        container.addView(mView, 0);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
