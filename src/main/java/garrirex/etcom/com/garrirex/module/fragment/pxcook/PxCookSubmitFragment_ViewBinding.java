/*
 * When ButterKnife binds PxCookSubmitFragment, this class attaches a touch listener to et_thesis
 * that forwards each event to the fragment's onTouch, and unbind detaches it.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

public class PxCookSubmitFragment_ViewBinding implements Unbinder {
    private PxCookSubmitFragment target;

    /**
     * Holds the bound view so unbind can remove its listener.
     */
    private View view2131689843;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public PxCookSubmitFragment_ViewBinding(final PxCookSubmitFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if et_thesis is missing, and the string names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.et_thesis, "method 'onTouch'");
        view2131689843 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });
    }
    @CallSuper
    @Override
    public void unbind() {
        // Unbind works once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        view2131689843.setOnTouchListener(null);
        view2131689843 = null;
    }
}
