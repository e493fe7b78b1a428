package garrirex.etcom.com.garrirex.common.util.htmlspanner.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

/**
 * Causes text to appear with opposite alignment.
 */
public class AlignOppositeSpan implements AlignmentSpan {
    /**
     * ALIGN_OPPOSITE is the reverse of the text direction, so it is right-aligned in left-to-right
     * text.
     */
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_OPPOSITE;
    }
}
