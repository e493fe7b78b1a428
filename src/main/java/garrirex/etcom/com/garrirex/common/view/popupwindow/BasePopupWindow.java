/*
 * A PopupWindow base with preset size, focus and a dimmed background, plus a drop-down override
 * that, on API 24 and later, sizes the window to reach the bottom of the display. The width-only
 * constructor records its width in a class-wide static field. The three-argument one ignores its
 * width argument and uses the screen width from DisplayParams instead.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class BasePopupWindow extends PopupWindow {
    /**
     * Static, so it holds the width from whichever instance last used the width-only constructor;
     * it stays 0 until then.
     */
    public static int width = 0;

    public BasePopupWindow(Context context) {
        super(context);
    }

    /**
     *
     * @param context
     * @param width 宽度
     */
    public BasePopupWindow(Context context,int width) {
        super(context);
        this.width = width;
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // ARGB with alpha 0xB0, giving a mostly opaque black backdrop.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //PopWindow背景
        setBackgroundDrawable(dw);

    }
    /**
     * @param context   上下文环境
     * @param width     宽度   未使用，宽度始终为屏幕宽度
     * @param height    高度   PopWindow中的内容在调用PopWindow的时候填充进去
     */
    public BasePopupWindow(Context context, int width, int height) {
        super(context);
        DisplayParams displayParams=DisplayParams.getInstance(context);
        setWidth(displayParams.screenWidth);
        setHeight(height);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(UIUtils.getColor(R.color.half_transparent));
        //PopWindow背景
        setBackgroundDrawable(dw);

    }
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Space below the anchor's visible bottom edge; for example, a 1920 px display with
            // the anchor ending at 300 gives 1620.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
