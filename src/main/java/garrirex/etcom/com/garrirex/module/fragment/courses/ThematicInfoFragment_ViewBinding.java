/*
 * Connects ThematicInfoFragment to its inflated layout. The constructor looks up each required
 * view by id in source, casts it and stores it in the fragment's field. It fails with an exception
 * quoting the field name if an id is missing or the view has the wrong type. unbind later nulls
 * those fields and detaches the click listener, and may run only once per binding.
 */
package garrirex.etcom.com.garrirex.module.fragment.courses;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import garrirex.etcom.com.garrirex.R;

/**
 * Binds ThematicInfoFragment's banner, counts, buy button and lesson list, sends the buy button's
 * clicks to onViewClick, and resolves its colours and the buyers' format string; created by
 * ButterKnife.bind.
 */
public class ThematicInfoFragment_ViewBinding implements Unbinder {
    private ThematicInfoFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View view_tv_buy;

    @UiThread
    public ThematicInfoFragment_ViewBinding(final ThematicInfoFragment target, View source) {
        this.target = target;

        View view;
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.tvTotalCourses = Utils.findRequiredViewAsType(source, R.id.tv_totalCourses, "field 'tvTotalCourses'", TextView.class);
        target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buyCount, "field 'tvBuyCount'", TextView.class);
        // Looked up without a cast first because the same view also needs the click listener
        // below.
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClick'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        view_tv_buy = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the previous click's
        // posted re-enable has run on the main thread, so a quick double tap calls onViewClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        // Colours and the string are resolved once here and are not cleared by unbind.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.buyColor = ContextCompat.getColor(context, R.color.theme_bg_19);
        target.no_buyColor = ContextCompat.getColor(context, R.color.theme_bg_32);
        target.buyCount = res.getString(R.string.buy_count);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThematicInfoFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.tvTotalCourses = null;
        target.tvBuyCount = null;
        target.tvBuy = null;
        target.mRecyclerView = null;

        // Clearing the listener stops the button from holding the fragment through the anonymous
        // class.
        view_tv_buy.setOnClickListener(null);
        view_tv_buy = null;
    }
}
