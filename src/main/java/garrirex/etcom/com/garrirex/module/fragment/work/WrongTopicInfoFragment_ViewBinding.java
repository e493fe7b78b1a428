/*
 * Connects WrongTopicInfoFragment's six views to its fields. The constructor finds each required
 * view by id and casts it, throwing when one is missing or of another type. unbind nulls all six,
 * once.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.widget.NoScrollViewPager;
import garrirex.etcom.com.garrirex.common.widget.ProgressView;

public class WrongTopicInfoFragment_ViewBinding implements Unbinder {
    private WrongTopicInfoFragment target;

    @UiThread
    public WrongTopicInfoFragment_ViewBinding(WrongTopicInfoFragment target, View source) {
        this.target = target;

        // The field tvSubCount is filled from the view with id tv_totalCount, not from an id of
        // its own name.
        target.tvSubCount = Utils.findRequiredViewAsType(source, R.id.tv_totalCount, "field 'tvSubCount'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressView.class);
        target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        // The pager must be the NoScrollViewPager widget type; a plain view with this id fails the
        // cast.
        target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", NoScrollViewPager.class);
        target.tvSheet = Utils.findRequiredViewAsType(source, R.id.tv_sheet, "field 'tvSheet'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WrongTopicInfoFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSubCount = null;
        target.progressView = null;
        target.tvSerialNumber = null;
        target.tvNext = null;
        target.mainViewpager = null;
        target.tvSheet = null;
    }
}
