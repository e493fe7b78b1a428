/*
 * A single-method callback that applies spans to a SpannableStringBuilder for a given HtmlSpanner.
 */
package garrirex.etcom.com.garrirex.common.util.htmlspanner;

import android.text.SpannableStringBuilder;

public interface SpanCallback {

    /**
     * Applies the configured spans.
     */
    void applySpan(HtmlSpanner htmlSpanner, SpannableStringBuilder style);

}
