/*
 * Binds the title-bar views of a TitleManageUtil from a given view hierarchy and later releases
 * them. The constructor looks up each view by resource id and stores it in the matching target
 * field. unbind nulls those same fields and then drops the target, so it can run only once per
 * binding.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.widget.Anticlockwise;

/**
 * The type parameter lets one binding class serve TitleManageUtil and its subclasses, since it
 * only touches fields they inherit.
 */
public class TitleManageUtil_ViewBinding<T extends TitleManageUtil> implements Unbinder {
  /**
   * Holds the bound object until unbind; a null value here is what marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public TitleManageUtil_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is "required": if the id is missing from the source view, Butter Knife throws,
    // with the quoted field description in the message.
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.left_tv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'left_tv'", TextView.class);
    // The title field is filled from the content_tv id, not from an id named after the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'title'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
    target.second_right_tv = Utils.findRequiredViewAsType(source, R.id.second_right_tv, "field 'second_right_tv'", TextView.class);
    target.titleWork = Utils.findRequiredViewAsType(source, R.id.tv_title_work, "field 'titleWork'", TextView.class);
    target.wrongTopic = Utils.findRequiredViewAsType(source, R.id.tv_wrong_topic, "field 'wrongTopic'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    target.workTitleLayout = Utils.findRequiredViewAsType(source, R.id.work_title, "field 'workTitleLayout'", LinearLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Anticlockwise.class);
    // Looked up without a type, so chronometerLayout is kept as a plain View.
    target.chronometerLayout = Utils.findRequiredView(source, R.id.chronometerLayout, "field 'chronometerLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_img = null;
    target.right_img = null;
    target.left_tv = null;
    target.title = null;
    target.right_tv = null;
    target.tv_remind = null;
    target.second_right_tv = null;
    target.titleWork = null;
    target.wrongTopic = null;
    target.title_layout = null;
    target.workTitleLayout = null;
    target.chronometer = null;
    target.chronometerLayout = null;

    this.target = null;
  }
}
