/*
 * Binds two buttons in a source view to a UserQuestionPresenter through debouncing click
 * listeners: btn_cancel calls cancel() and btn_album calls album(). The constructor looks up both
 * views and keeps them in fields so that unbind can clear their listeners and drop the target.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

public class UserQuestionPresenter_ViewBinding implements Unbinder {
  private UserQuestionPresenter target;

  private View view2131689865;

  private View view2131689864;

  @UiThread
  public UserQuestionPresenter_ViewBinding(final UserQuestionPresenter target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the string names the bound
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view2131689865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_album, "method 'album'");
    view2131689864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.album();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131689865.setOnClickListener(null);
    view2131689865 = null;
    view2131689864.setOnClickListener(null);
    view2131689864 = null;
  }
}
