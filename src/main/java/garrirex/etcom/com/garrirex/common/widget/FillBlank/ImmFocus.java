/*
 * Hides and later re-shows the soft keyboard for a remembered view. save hides it and keeps the
 * view only when hiding succeeded and the view is a TextView. restore shows it on that view once,
 * then forgets it. setFocus replaces the view without touching the keyboard.
 */
package garrirex.etcom.com.garrirex.common.widget.FillBlank;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;


public class ImmFocus {

    protected View mLastFocus;

    public void save(View vNext) {
        mLastFocus = vNext;
        if (mLastFocus != null) {
            if (!show(false, mLastFocus)) {
                mLastFocus = null;
            }else if(!(mLastFocus instanceof TextView)) {
                mLastFocus = null;
            }
        }
    }

    public void restore() {
        if (mLastFocus != null) {
            show(true, mLastFocus);
            mLastFocus = null;
        }
    }
    public void setFocus(View v) {
        mLastFocus = v;
    }

    /**
     * Showing first requests focus for v, while hiding uses v's window token; either way the
     * result is InputMethodManager's boolean.
     */
    public static boolean  show(boolean bOn, View v) {
        boolean bRet;
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (bOn) {
            v.requestFocus();
            bRet = imm.showSoftInput(v, 0);
        } else
            bRet = imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        return bRet;
    }


}
