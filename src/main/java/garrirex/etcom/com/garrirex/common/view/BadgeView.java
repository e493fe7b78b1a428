/*
 * A small red TextView badge that shows a count or a dot at one corner of another view.
 * setTargetProxyView places it: the badge joins the target's FrameLayout parent, or a new
 * FrameLayout takes the target's slot and holds the target and then the badge. The badge is drawn
 * over the target. setBadgeCount switches between the dot and count sizes, and setBadgeGravity and
 * setBadgeMargin change the FrameLayout params that position the badge in that container.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.common.util.UIUtils;

/**
 * 角标：在目标控件的一角显示一个红色数字（数字为 0 时是一个红点）
 * The target is put in a FrameLayout of its own size, in its place, and the badge drawn over it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default placement is the top-right corner; the background is a red shape with 9 dp
        // corners, and the badge starts as a dot.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(lp);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FFE53935"));
        bg.setCornerRadius(UIUtils.dip2px(9));
        setBackground(bg);
        setBadgeCount(0);
    }

    /**
     * Shows the count (99+ above 99); 0 shows a plain dot.
     */
    public void setBadgeCount(int count) {
        // Zero or negative shows an 8 dp dot with no text. setWidth and setHeight pin both the
        // minimum and maximum size to 8 dp.
        if (count <= 0) {
            setText("");
            setPadding(0, 0, 0, 0);
            setMinWidth(UIUtils.dip2px(8));
            setMinHeight(UIUtils.dip2px(8));
            setWidth(UIUtils.dip2px(8));
            setHeight(UIUtils.dip2px(8));
        } else {
            // 100 and above show "99+".
            setText(count > 99 ? "99+" : String.valueOf(count));
            int h = UIUtils.dip2px(16);
            setMinWidth(h);
            setMinHeight(h);
            // Undoes the 8 dp maximum that the dot branch pinned, so the badge can widen for two
            // or three characters; the height stays at 16 dp.
            setMaxWidth(Integer.MAX_VALUE);
            setMaxHeight(h);
            setPadding(UIUtils.dip2px(4), 0, UIUtils.dip2px(4), 0);
        }
    }

    public void setBadgeGravity(int gravity) {
        // The changed params must be set again for the new gravity to take effect.
        FrameLayout.LayoutParams params = badgeParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Margins in dp from the corner the badge sits in.
     */
    public void setBadgeMargin(int leftDp, int topDp, int rightDp, int bottomDp) {
        FrameLayout.LayoutParams params = badgeParams();
        params.leftMargin = UIUtils.dip2px(leftDp);
        params.topMargin = UIUtils.dip2px(topDp);
        params.rightMargin = UIUtils.dip2px(rightDp);
        params.bottomMargin = UIUtils.dip2px(bottomDp);
        setLayoutParams(params);
    }

    /**
     * Reuses the current params when they are already FrameLayout params; otherwise it builds new
     * top-right ones, so earlier gravity or margins are kept only in the first case.
     */
    private FrameLayout.LayoutParams badgeParams() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) lp;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        return params;
    }

    /**
     * Puts the badge over target.
     */
    public void setTargetProxyView(View target) {
        // The badge leaves its current container first, so calling again moves it; a null target
        // just detaches it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // With a FrameLayout parent the badge is added after the target, so it is drawn on top; a
        // target with no parent is left alone.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            int index = parentContainer.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            // The wrapper takes the target's index and layout params, so the layout around it is
            // unchanged; the target then fills the wrapper and the badge is added last, so it is
            // drawn over it.
            parentContainer.addView(badgeContainer, index, targetParams);
            badgeContainer.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            badgeContainer.addView(this);
        }
    }
}
