/*
 * Extends ViewPager with a flag that, when false, makes it ignore all touches, while code can
 * still change the page.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager：isScroll(false) 后只能用 setCurrentItem 翻页（做题时由按钮控制翻页）
 */
public class NoScrollViewPager extends ViewPager {

    private boolean isScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许手势滑动翻页
     */
    public void isScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off it never intercepts, so touches pass on to the page's own children.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unhandled, so no drag or fling can change the page.
        return isScroll && super.onTouchEvent(ev);
    }
}
