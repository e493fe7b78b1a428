/*
 * Binds EditThesisActivity's two text inputs and its style label. It routes clicks on tv_paste,
 * tv_emptying and tv_style to onViewClicked, and raw touches on et_thesis to onTouch. unbind
 * undoes this by nulling the three fields and removing the touch and click listeners, and it
 * throws if called again.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

/**
 * Connects EditThesisActivity's fields and click handlers to its layout, as ButterKnife generates it.
 */
public class EditThesisActivity_ViewBinding implements Unbinder {
  private EditThesisActivity target;

  private View viewTvPaste;
  private View viewTvEmptying;
  private View viewTvStyle;
  /**
   * Holds et_thesis for its touch listener, separately from the views that take clicks.
   */
  private View touchEtThesis;

  /**
   * The root is the decor view, so the content view must already be set.
   */
  @UiThread
  public EditThesisActivity_ViewBinding(EditThesisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditThesisActivity_ViewBinding(final EditThesisActivity target, View source) {
    this.target = target;

    View view;
    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_paste, "method 'onViewClicked'");
    viewTvPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emptying, "method 'onViewClicked'");
    viewTvEmptying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style, "field 'tvStyle' and method 'onViewClicked'");
    target.tvStyle = Utils.castView(view, R.id.tv_style, "field 'tvStyle'", TextView.class);
    viewTvStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_thesis serves both as the etThesis field and as the touch target, from a single lookup.
    view = Utils.findRequiredView(source, R.id.et_thesis, "field 'etThesis' and method 'onTouch'");
    target.etThesis = Utils.castView(view, R.id.et_thesis, "field 'etThesis'", EditText.class);
    touchEtThesis = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value is passed straight back. Returning true consumes the event,
        // so the EditText's own touch handling does not run for it.
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditThesisActivity target = this.target;
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTopic = null;
    target.tvStyle = null;
    target.etThesis = null;

    // Removing the listeners drops the references to the activity that the anonymous classes
    // captured.
    touchEtThesis.setOnTouchListener(null);
    touchEtThesis = null;
    viewTvPaste.setOnClickListener(null);
    viewTvPaste = null;
    viewTvEmptying.setOnClickListener(null);
    viewTvEmptying = null;
    viewTvStyle.setOnClickListener(null);
    viewTvStyle = null;
  }
}
