/*
 * Each test passes HTML to a new HtmlSpanner and checks both the plain text and the spans on it.
 * The last test first runs the HTML through HtmlUtils.transHtml. spanned reads back the exact
 * substring a span covers, so the tests check span ranges and not just that a span exists.
 */
package garrirex.etcom.com.garrirex.common.util.htmlspanner;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import garrirex.etcom.com.garrirex.common.util.HtmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * HtmlSpanner on the HTML that the question screens feed it (trunks, reference answers,
 * analyses): the text a user reads, and the spans that style it.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlSpannerTest {

    /**
     * An inline data URI, so the image loads without any network access.
     */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkp"
            + "AAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==";

    @Test
    public void paragraphsAndBreaksBecomeLinesWithEntitiesResolved() {
        Spannable text = new HtmlSpanner().fromHtml(
                "\r\n<p>已知  x&lt;3，</p><p>求\n  y 的<br/>取值范围</p>\n");

        // Runs of whitespace collapse to one space, the outer newlines drop, &lt; becomes <, and
        // each paragraph break and br gives one newline.
        assertEquals("已知 x<3，\n求 y 的\n取值范围", text.toString());
    }

    @Test
    public void boldAndColouredSpanStyleExactlyTheirText() {
        Spannable text = new HtmlSpanner().fromHtml(
                "<p>答案：<b>B</b>，<span style=\"color:#FF0000;\">错误</span>选项</p>");

        assertEquals("答案：B，错误选项", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("B", spanned(text, bold[0]));
        ForegroundColorSpan[] colour = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        // 0xFFFF0000 is #FF0000 with full alpha.
        assertEquals(0xFFFF0000, colour[0].getForegroundColor());
        assertEquals("错误", spanned(text, colour[0]));
    }

    @Test
    public void imageShowsAsImageSpanAndRemoteImageIsNotFetchedOnTheMainThread() {
        Spannable text = new HtmlSpanner().fromHtml(
                "<p>如图<img src=\"" + PNG + "\"/>所示</p><p><img src=\"http://127.0.0.1:1/a.png\" alt=\"[图]\"></p>");

        assertEquals("如图\uFFFC所示\n[图]", text.toString());
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals("\uFFFC", spanned(text, images[0]));
        assertEquals(PNG, images[0].getSource());
        // The data URI must decode into a drawable with a non-zero width.
        assertTrue(images[0].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void aWeightOnAParagraphTagStaysBoldThroughTheTrunkCleanUp() {
        Spannable text = new HtmlSpanner().fromHtml(HtmlUtils.transHtml(
                "<p style=\"font-weight:bold\">注意</p><p><span style=\"font-weight:bold\">加粗</span>词</p>"));

        assertEquals("注意\n加粗词", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // Two separate spans: the bold on the p tag survives transHtml alongside the one on the
        // span tag.
        assertEquals(2, bold.length);
        assertEquals("注意", spanned(text, bold[0]));
        assertEquals("加粗", spanned(text, bold[1]));
    }

    private static String spanned(Spannable text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
