/*
 * Provides an AlignmentSpan that makes the text it covers render centered within its layout.
 */
package garrirex.etcom.com.garrirex.common.util.htmlspanner.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

/**
 * Causes text to appear centered.
 */
public class CenterSpan implements AlignmentSpan {
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }
}
