package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of ready-made views. Subclasses pick the view of a page in getItem; it is
 * added to the container and is also the page key.
 */
public abstract class ExPagerAdapter extends PagerAdapter {
    private List<? extends View> mData;

    public ExPagerAdapter(List<? extends View> data) {
        this.mData = data;
    }

    public List<? extends View> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItem(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The view shown at this position; it must have no parent when returned.
     */
    protected abstract View getItem(ViewGroup container, int position);
}
