/*
 * Supplies a pager with views from a fixed image list, chosen by position modulo the list size, so
 * positions past the end wrap around. Views are never removed on destroy; each is detached from
 * any current parent before it is returned.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

public class ViewPagerAdapter extends ExPagerAdapter {
    public ViewPagerAdapter(List<ImageView> mImageViewList) {
        super(mImageViewList);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //视图循环复用，这里不移除
    }


    @Override
    protected View getItem(ViewGroup container, int position) {
        int i = position % getData().size();
        // Java's % keeps the sign of the left operand: with 3 views, position -1 gives -1, which
        // is corrected here to 2.
        if (i < 0)
            i += getData().size();

        View v = getData().get(i);
        ViewParent vp = v.getParent();

        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(v);
        }

        return v;
    }
}
