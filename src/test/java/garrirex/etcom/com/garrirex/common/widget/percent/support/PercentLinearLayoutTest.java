/*
 * Checks that PercentLinearLayout sizes a child from a percent attribute. The child's layout
 * params are built from an attribute set that asks for 25% of the width and a fixed 20px height.
 * The parent is then measured and laid out at two widths, and the child's expected width is a
 * share of the parent's width less its padding, so the same params must be resolved again on each
 * pass.
 */
package garrirex.etcom.com.garrirex.common.widget.percent.support;

import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garrirex.etcom.com.garrirex.R;

import static org.junit.Assert.assertEquals;

/**
 * A child's app:layout_widthPercent is a share of the parent's content width, worked out anew
 * on every measure (so the share follows the parent when its width changes).
 */
@RunWith(RobolectricTestRunner.class)
public class PercentLinearLayoutTest {

    @Test
    public void childWidthIsItsShareOfTheParentWidthOnEachMeasure() {
        PercentLinearLayout parent = new PercentLinearLayout(RuntimeEnvironment.getApplication());
        // The padding is 10 px on each side. At 420 the content width is 400, and 25% of it gives
        // 100. At 820 the content width is 800, which gives 200.
        parent.setPadding(10, 0, 10, 0);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layout_widthPercent, "25%")
                .addAttribute(android.R.attr.layout_height, "20px")
                .build();
        View child = new View(RuntimeEnvironment.getApplication());
        // The params come from the parent's generateLayoutParams, so the percent attribute in the
        // set is read into them.
        parent.addView(child, parent.generateLayoutParams(attrs));

        measureAndLayout(parent, 420);
        assertEquals(100, child.getMeasuredWidth());
        assertEquals(20, child.getMeasuredHeight());

        measureAndLayout(parent, 820);
        assertEquals(200, child.getMeasuredWidth());
    }

    private static void measureAndLayout(View parent, int width) {
        // Both specs are EXACTLY, so the parent takes exactly the given width and a 300 px height.
        // The layout call finishes the pass at the same size.
        parent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        parent.layout(0, 0, width, 300);
    }
}
