/*
 * Binds SaveAddrActivity's name, mobile and address inputs and its area label, and sends clicks on
 * tv_save and area_layout to onViewClicked; unbind nulls the four fields, removes both listeners
 * and throws if called twice.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

/**
 * Connects SaveAddrActivity's fields and click handlers to its layout, as ButterKnife generates it.
 */
public class SaveAddrActivity_ViewBinding implements Unbinder {
  private SaveAddrActivity target;

  /**
   * Neither clickable view is stored on the activity, so these are the only references unbind can
   * use to detach them.
   */
  private View viewTvSave;
  private View viewAreaLayout;

  /**
   * Binds under the decor view, so it must be called after setContentView.
   */
  @UiThread
  public SaveAddrActivity_ViewBinding(SaveAddrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveAddrActivity_ViewBinding(final SaveAddrActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // tvArea gets no listener; clicks are bound on area_layout instead.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_layout, "method 'onViewClicked'");
    viewAreaLayout = view;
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
    SaveAddrActivity target = this.target;
    // A repeat call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.etAddress = null;
    target.tvArea = null;

    // Removing the listeners releases the target that the anonymous classes captured.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewAreaLayout.setOnClickListener(null);
    viewAreaLayout = null;
  }
}
