/*
 * Binds the four count and price views of a CourseListAdapter.CourseListHolder by id and later
 * releases them. The constructor writes the holder's package-private fields and fails with the
 * quoted field name if a view is missing or has the wrong type. unbind nulls the fields and may be
 * called only once.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

public class CourseListAdapter$CourseListHolder_ViewBinding implements Unbinder {
  private CourseListAdapter.CourseListHolder target;

  @UiThread
  public CourseListAdapter$CourseListHolder_ViewBinding(CourseListAdapter.CourseListHolder target,
      View source) {
    this.target = target;

    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_videoCount, "field 'tvVideoCount'", TextView.class);
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_bookCount, "field 'tvBookCount'", TextView.class);
    target.tvWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_workCount, "field 'tvWorkCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListAdapter.CourseListHolder target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoCount = null;
    target.tvBookCount = null;
    target.tvWorkCount = null;
    target.tvPrice = null;
  }
}
