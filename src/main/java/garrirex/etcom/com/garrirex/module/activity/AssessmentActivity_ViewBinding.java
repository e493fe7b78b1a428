/*
 * Binds AssessmentActivity's fields and handlers to views in the given root. The constructor looks
 * up each required view, assigns the activity's fields and attaches listeners that call
 * onViewClicked or onTouch. unbind clears those fields and listeners, and may be called once.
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
 * Connects AssessmentActivity's fields and click handlers to its layout, as ButterKnife generates it.
 */
public class AssessmentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which marks the binding as cleared.
   */
  private AssessmentActivity target;

  /**
   * The views that received listeners, kept so unbind can detach them.
   */
  private View viewTvStyle;
  private View viewTvPaste;
  private View viewTvEmptying;
  private View viewSubmitAssessment;
  private View touchEtThesis;

  @UiThread
  public AssessmentActivity_ViewBinding(AssessmentActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessmentActivity_ViewBinding(final AssessmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, naming the field in the message, so a layout
    // missing a view fails at bind time.
    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.assessment_layout, "field 'groupView'", View.class);
    // One view serves both as the tvStyle field and as a click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_style, "field 'tvStyle' and method 'onViewClicked'");
    target.tvStyle = Utils.castView(view, R.id.tv_style, "field 'tvStyle'", TextView.class);
    viewTvStyle = view;
    // DebouncingOnClickListener drops a second click that arrives while one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only click sources; the activity gets no field for them.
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
    view = Utils.findRequiredView(source, R.id.submitAssessment, "method 'onViewClicked'");
    viewSubmitAssessment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_thesis, "field 'etThesis' and method 'onTouch'");
    target.etThesis = Utils.castView(view, R.id.et_thesis, "field 'etThesis'", EditText.class);
    touchEtThesis = view;
    // The touch result is returned as is, so onTouch decides whether the EditText sees the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentActivity target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTopic = null;
    target.tvStyle = null;
    target.etThesis = null;
    target.groupView = null;

    // The listeners are removed so the views no longer hold the activity through these anonymous
    // classes.
    touchEtThesis.setOnTouchListener(null);
    touchEtThesis = null;
    viewTvStyle.setOnClickListener(null);
    viewTvStyle = null;
    viewTvPaste.setOnClickListener(null);
    viewTvPaste = null;
    viewTvEmptying.setOnClickListener(null);
    viewTvEmptying = null;
    viewSubmitAssessment.setOnClickListener(null);
    viewSubmitAssessment = null;
  }
}
