/*
 * Connects PayResultActivity's annotated fields to its layout. It looks up the three text views
 * and the button, routes button clicks to onViewClicked, and reads the success colour and both
 * drawables from resources. unbind() reverses the view part: it clears the view fields and the
 * click listener and drops the target, so a second call throws.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * Kept so that unbind() can remove the click listener after the target's field has been cleared.
   */
  private View tvButtonView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.result_icon, "field 'resultIcon'", TextView.class);
    target.tvResultText = Utils.findRequiredViewAsType(source, R.id.tv_result_text, "field 'tvResultText'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_error_bottom, "field 'tvBottom'", TextView.class);
    // The description string goes into the error that ButterKnife raises when the id is missing
    // from the layout. This one view serves both the field and the click binding.
    View view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The colour and drawables are resolved once at bind time and are not cleared by unbind().
    Context context = source.getContext();
    target.succeedColor = ContextCompat.getColor(context, R.color.theme_bg_12);
    target.succeedDrawable = ContextCompat.getDrawable(context, R.mipmap.succeed_2x);
    target.errorDrawable = ContextCompat.getDrawable(context, R.mipmap.failed_2x);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // Clearing target on the first call turns any second call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultIcon = null;
    target.tvResultText = null;
    target.tvBottom = null;
    target.tvButton = null;

    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
