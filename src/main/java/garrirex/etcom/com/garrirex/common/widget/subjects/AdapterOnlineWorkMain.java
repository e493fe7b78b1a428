/*
 * A pager adapter that shows views built beforehand, one per page. getItem detaches a view from
 * any previous parent before returning it. getItemPosition reports a page's current index, or
 * POSITION_NONE when it is no longer in the list, so the pager rebuilds only removed pages.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.view.View;
import android.view.ViewGroup;

import garrirex.etcom.com.garrirex.common.adapter.ExPagerAdapter;

import java.util.List;

/**
 * 整套题的翻页适配器：每页是一道题的 SubjectView（页面由调用方建好并 initView），最后一页常为答题卡
 */
public class AdapterOnlineWorkMain extends ExPagerAdapter {

    public AdapterOnlineWorkMain(List<? extends View> views) {
        super(views);
    }

    @Override
    protected View getItem(ViewGroup container, int position) {
        // The page is the prebuilt view at this index; it is returned as is, not inflated.
        View view = getData().get(position);
        // 同一个页面可能还挂在旧的容器上（重新设置适配器时），先摘下来
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // An object still in the list keeps its index, for example 2; a missing object, or a null
        // list, gives POSITION_NONE, so the pager drops that page.
        int index = getData() == null ? -1 : getData().indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
