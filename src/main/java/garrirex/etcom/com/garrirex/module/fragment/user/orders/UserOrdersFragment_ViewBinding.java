/*
 * Connects UserOrdersFragment's two views to its fields. The constructor looks up each required
 * view by id and casts it, throwing if an id is missing or has the wrong type. unbind nulls both
 * fields and may run only once.
 */
package garrirex.etcom.com.garrirex.module.fragment.user.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

/**
 * Binds the order list and its "seen/total" count of UserOrdersFragment; created by ButterKnife.bind.
 */
public class UserOrdersFragment_ViewBinding implements Unbinder {
    private UserOrdersFragment target;

    @UiThread
    public UserOrdersFragment_ViewBinding(UserOrdersFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserOrdersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding lets go of the fragment before clearing its fields, so a second call throws.
        this.target = null;

        target.mRecyclerView = null;
        target.tvTotalCount = null;
    }
}
