/*
 * A full-screen popup with a half-transparent black background. The caller supplies its content
 * through setView, and setContentText then looks up tv_content inside that content.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

/**
 * 全屏播放时的提示弹窗（非全屏时是页面里的 free_layout）：内容由 setView 给出，
 * setContentText 把文字放进其中的 tv_content。
 */
public class FullsPromPopWindow extends PopupWindow {


    public FullsPromPopWindow(Activity activity) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // With both flags off, the popup takes no key focus and does not close on outside taps.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void setView(View view) {
        setContentView(view);
    }

    public void setContentText(String text) {
        View view = getContentView();
        // Before setView, or when the content has no TextView with that id, the text is silently
        // dropped.
        if (view != null) {
            View tv = view.findViewById(R.id.tv_content);
            if (tv instanceof TextView) {
                ((TextView) tv).setText(text);
            }
        }
    }
}
