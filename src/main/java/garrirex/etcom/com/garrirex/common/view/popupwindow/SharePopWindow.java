/*
 * A share popup that spans the screen width and shows five buttons, which all report to one
 * listener given through setClick. On API 24 and above, showAsDropDown shrinks the height to the
 * space below the anchor.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

/**
 * 分享弹出框
 */

public class SharePopWindow extends PopupWindow {

    /**
     * The inflated root is kept so setClick can look up the buttons later.
     */
    private View v;

    public SharePopWindow(Context context) {
        super(context);
        v = UIUtils.inflate(R.layout.share_item_pop);
        setContentView(v);
        DisplayParams displayParams = DisplayParams.getInstance(context);

        // MATCH_PARENT is used until showAsDropDown replaces it with a pixel height on API 24 and
        // above.
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setWidth(displayParams.screenWidth);

        setFocusable(true);
        setTouchable(true);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
    }

    /**
     * Installs one listener on all five buttons, so the listener must branch on the view id.
     * Calling this again replaces the listener on each button.
     */
    public void setClick(View.OnClickListener clickListener) {
        v.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        v.findViewById(R.id.tv_qq).setOnClickListener(clickListener);
        v.findViewById(R.id.tv_qzone).setOnClickListener(clickListener);
        v.findViewById(R.id.tv_weixin).setOnClickListener(clickListener);
        v.findViewById(R.id.tv_weixin_circle).setOnClickListener(clickListener);
    }

    /**
     * For example, a 1920 pixel screen with an anchor bottom of 300 gives a height of 1620.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // 7.0+：高度取锚点下方剩余的屏幕高度
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
