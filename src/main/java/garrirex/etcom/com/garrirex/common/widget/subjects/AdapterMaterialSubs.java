package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 材料题下的小题翻页适配器：每页是一道小题的 SubjectView
 */
public class AdapterMaterialSubs extends PagerAdapter {

    private List<? extends View> mViews;

    public AdapterMaterialSubs(List<? extends View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // 同一个页面可能还挂在旧的容器上（重新设置适配器时），先摘下来
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mViews == null ? -1 : mViews.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
