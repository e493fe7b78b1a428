/*
 * The constructor looks up five PayPopwindow fields in source and attaches a click listener to
 * four views. Each listener forwards the clicked view to target.onViewClicked, so that method
 * tells the views apart by id. The Utils.findRequired calls throw if a view is missing or has the
 * wrong type, and the quoted text names the field or method in that error. The binding keeps
 * target and the four clicked views so that unbind can clear the fields and listeners. unbind
 * works only once.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

/**
 * Binds the views of the pay popup and sends the clicks of pay, the two channels and cancel to
 * onViewClicked; created by ButterKnife.bind.
 */
public class PayPopwindow_ViewBinding implements Unbinder {
    private PayPopwindow target;

    private View view_tv_pay;
    private View view_wechat_layout;
    private View view_pay_layout;
    private View view_iv_cancel;

    @UiThread
    public PayPopwindow_ViewBinding(final PayPopwindow target, View source) {
        this.target = target;

        View view;
        // tv_pay and iv_cancel are both fields and click sources, so each is looked up twice: once
        // typed for the field and once plain for the listener.
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        target.ivZhifub = Utils.findRequiredViewAsType(source, R.id.iv_zhifub, "field 'ivZhifub'", ImageView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        view_tv_pay = view;
        // DebouncingOnClickListener ignores further clicks, from any view that uses it, until its
        // posted reset has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // wechat_layout and pay_layout are the two channel choices; the popup tells them apart by
        // id in onViewClicked.
        view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onViewClicked'");
        view_wechat_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_layout, "method 'onViewClicked'");
        view_pay_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        view_iv_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayPopwindow target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the popup stops holding its views after unbind.
        target.ivCancel = null;
        target.ivZhifub = null;
        target.ivWechat = null;
        target.tvPay = null;
        target.tvPrice = null;

        // Removing each listener stops the views from referencing target through the anonymous
        // listeners.
        view_tv_pay.setOnClickListener(null);
        view_tv_pay = null;
        view_wechat_layout.setOnClickListener(null);
        view_wechat_layout = null;
        view_pay_layout.setOnClickListener(null);
        view_pay_layout = null;
        view_iv_cancel.setOnClickListener(null);
        view_iv_cancel = null;
    }
}
