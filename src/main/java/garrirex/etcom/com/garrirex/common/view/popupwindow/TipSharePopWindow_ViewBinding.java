/*
 * Wires TipSharePopWindow to its layout. The constructor fills four fields from source, two of
 * them plain Views for the share and succeed layouts. It gives ten views a click listener that
 * forwards the clicked view to target.onViewClick, so that one method tells all ten apart by id.
 * Lookups go through the Utils.findRequired calls, which throw when a view is missing, or when a
 * typed field's view is not a TextView. Each clicked view is kept so unbind can remove its
 * listener, and target is kept so unbind can null its fields. unbind works only once.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

/**
 * Binds the views of the trial-end share popup and sends the clicks of its buttons to onViewClick;
 * created by ButterKnife.bind.
 */
public class TipSharePopWindow_ViewBinding implements Unbinder {
    private TipSharePopWindow target;

    private View view_tv_cancel;
    private View view_iv_back;
    private View view_tv_share;
    private View view_tv_shut_down;
    private View view_tv_to_buy;
    private View view_tv_qq;
    private View view_tv_qzone;
    private View view_tv_weixin;
    private View view_tv_weixin_circle;
    private View view_tv_continue_play;

    @UiThread
    public TipSharePopWindow_ViewBinding(final TipSharePopWindow target, View source) {
        this.target = target;

        View view;
        // tv_to_buy is looked up here as a TextView field and again below as a click source.
        target.tvToBuy = Utils.findRequiredViewAsType(source, R.id.tv_to_buy, "field 'tvToBuy'", TextView.class);
        target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'tvFreeTime'", TextView.class);
        // shareLayout and succeedLayout are untyped, so any kind of View with these ids fits.
        target.shareLayout = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
        target.succeedLayout = Utils.findRequiredView(source, R.id.succeed_layout, "field 'succeedLayout'");
        // Each click block below stores its view in its own field, which unbind needs in order to
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
        view_tv_cancel = view;
        // DebouncingOnClickListener ignores further clicks, from any view that uses it, until its
        // posted reset has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view_iv_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClick'");
        view_tv_share = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shut_down, "method 'onViewClick'");
        view_tv_shut_down = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // This is the same view bound to tvToBuy above; its clicks still go through onViewClick.
        view = Utils.findRequiredView(source, R.id.tv_to_buy, "method 'onViewClick'");
        view_tv_to_buy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // tv_qq, tv_qzone, tv_weixin and tv_weixin_circle are wired the same way as the other
        // buttons, so onViewClick must tell the channels apart by id.
        view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClick'");
        view_tv_qq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qzone, "method 'onViewClick'");
        view_tv_qzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onViewClick'");
        view_tv_weixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weixin_circle, "method 'onViewClick'");
        view_tv_weixin_circle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // tv_continue_play is the last of the ten click sources.
        view = Utils.findRequiredView(source, R.id.tv_continue_play, "method 'onViewClick'");
        view_tv_continue_play = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TipSharePopWindow target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The four fields are nulled so the popup stops holding its views after unbind.
        target.tvToBuy = null;
        target.tvFreeTime = null;
        target.shareLayout = null;
        target.succeedLayout = null;

        // Removing each of the ten listeners stops the views from referencing target, and the
        // stored view fields are then dropped.
        view_tv_cancel.setOnClickListener(null);
        view_tv_cancel = null;
        view_iv_back.setOnClickListener(null);
        view_iv_back = null;
        view_tv_share.setOnClickListener(null);
        view_tv_share = null;
        view_tv_shut_down.setOnClickListener(null);
        view_tv_shut_down = null;
        view_tv_to_buy.setOnClickListener(null);
        view_tv_to_buy = null;
        view_tv_qq.setOnClickListener(null);
        view_tv_qq = null;
        view_tv_qzone.setOnClickListener(null);
        view_tv_qzone = null;
        view_tv_weixin.setOnClickListener(null);
        view_tv_weixin = null;
        view_tv_weixin_circle.setOnClickListener(null);
        view_tv_weixin_circle = null;
        view_tv_continue_play.setOnClickListener(null);
        view_tv_continue_play = null;
    }
}
