/*
 * Binds OrderActivity's price, book and addressee views, and sends clicks on the address label,
 * tv_pay and addressLayout to onViewClicked. The constructor fails on the first id that is missing
 * or has the wrong type. unbind nulls the eleven fields and removes the three listeners, and a
 * second unbind throws.
 */
package garrirex.etcom.com.garrirex.module.activity;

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
 * Connects OrderActivity's fields and click handlers to its layout, as ButterKnife generates it.
 */
public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Kept so unbind can detach the listeners; tv_pay has no activity field, so this is its only
   * reference.
   */
  private View viewAddress;
  private View viewTvPay;
  private View viewAddressLayout;

  /**
   * Binds under the decor view, so it must be called after setContentView.
   */
  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_bookName, "field 'tvBookName'", TextView.class);
    target.tvBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_bookPrice, "field 'tvBookPrice'", TextView.class);
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_bookCount, "field 'tvBookCount'", TextView.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    target.tvAddressee = Utils.findRequiredViewAsType(source, R.id.tv_addressee, "field 'tvAddressee'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The view with id address is stored as defoutAddr and is also clickable, from a single
    // lookup.
    view = Utils.findRequiredView(source, R.id.address, "field 'defoutAddr' and method 'onViewClicked'");
    target.defoutAddr = Utils.castView(view, R.id.address, "field 'defoutAddr'", TextView.class);
    viewAddress = view;
    // Debounced, so a quick double tap on a view reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_pay is click-only: its existence is checked, but it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // addressLayout is typed as View, so any container class in the layout fits. Its clicks go to
    // the same handler as the address label, so onViewClicked has to tell them apart by id.
    view = Utils.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = Utils.castView(view, R.id.addressLayout, "field 'addressLayout'", View.class);
    viewAddressLayout = view;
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
    OrderActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.defoutAddr = null;
    target.ivIcon = null;
    target.tvBookName = null;
    target.tvBookPrice = null;
    target.tvBookCount = null;
    target.tvLogo = null;
    target.tvAddressee = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.addressLayout = null;

    // Removing each listener releases the target captured by its anonymous class.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
  }
}
