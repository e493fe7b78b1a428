/*
 * Connects a UserPicPresenter to the views of its inflated layout. The constructor looks up
 * btn_cancel, btn_camera and btn_album in source, keeps each view, and gives each a debouncing
 * click listener that calls cancel, camera or album on the target. unbind detaches those listeners
 * and drops the references; it may be called only once.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

public class UserPicPresenter_ViewBinding implements Unbinder {
    private UserPicPresenter target;

    private View view2131689865;
    private View view2131689863;
    private View view2131689864;

    @UiThread
    public UserPicPresenter_ViewBinding(final UserPicPresenter target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not in source; the string names the bound method
        // for that error.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        view2131689865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_camera, "method 'camera'");
        view2131689863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera();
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
        // A second call throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131689865.setOnClickListener(null);
        view2131689865 = null;
        view2131689863.setOnClickListener(null);
        view2131689863 = null;
        view2131689864.setOnClickListener(null);
        view2131689864 = null;
    }
}
