package garrirex.etcom.com.garrirex.common.util.htmlspanner.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

/**
 * Causes text to appear with normal alignment.
 */
public class AlignNormalSpan implements AlignmentSpan {
    /**
     * ALIGN_NORMAL follows the paragraph's direction: left in left-to-right text, right in
     * right-to-left text.
     */
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
