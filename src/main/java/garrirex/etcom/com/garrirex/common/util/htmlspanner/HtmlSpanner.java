/*
 * Turns an HTML string into a Spannable in one left-to-right pass, with a small parser that keeps
 * a stack of open elements. Text is appended as it is met. Each element remembers where its text
 * began, and when it closes, its tag, style and align rules become spans over that range. Block
 * tags add line breaks, list tags push numbering counters, pre changes how text reaches TextUtil,
 * and img inserts an ImageSpan whose bitmap loadImage fetches. Colors go through parseColor and
 * font names through a FontResolver, and the result is trimmed at both ends.
 */
package garrirex.etcom.com.garrirex.common.util.htmlspanner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.spans.AlignNormalSpan;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.spans.AlignOppositeSpan;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.spans.CenterSpan;

/**
 * 把 HTML 文本转成带样式的 Spannable（题干、解析、作文等）。容错地逐个读标签，不要求标签配对完整：
 * <ul>
 * <li>块级标签（p、div、h1-h6、li、blockquote、center、tr...）前后换行，br 换行，连续空白并成一个空格（pre 里保留）；</li>
 * <li>b/strong 粗体，i/em 斜体，u 下划线，s/del 删除线，sub/sup 上下标，h1-h6 放大加粗，a 链接，
 * font 的 color/size/face，style 里的 color、background-color、font-weight、font-style、
 * text-decoration、font-size、font-family、text-align；</li>
 * <li>img 在后台线程里按 src 下载（或读本地文件、data URI）后显示，主线程里不联网，只显示本地图片。</li>
 * </ul>
 * 实体（&amp;nbsp; 等）由 TextUtil 换成字符，首尾空白去掉。
 */
public class HtmlSpanner {

    /**
     * Tags that start and end on their own line; only these honor the align attribute and CSS
     * text-align.
     */
    private static final Set<String> BLOCK_TAGS = new HashSet<>();
    /**
     * Tags with no closing tag, closed as soon as they open; br, img and hr return earlier in
     * startTag, so this set decides only for the rest.
     */
    private static final Set<String> VOID_TAGS = new HashSet<>();
    /**
     * Tags whose whole content, up to their closing tag, is left out of the output.
     */
    private static final Set<String> SKIP_TAGS = new HashSet<>();
    /**
     * Keys are lowercase because parseColor trims and lowercases before the lookup; "green" is the
     * darker CSS green and "lime" is full green.
     */
    private static final Map<String, Integer> NAMED_COLORS = new HashMap<>();
    /**
     * Indexed by the heading digit minus one: h1 gets 1.5, and h6 keeps size 1.0 and only turns
     * bold.
     */
    private static final float[] HEADER_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};
    /** font 标签 size 1 到 7 的相对大小 */
    private static final float[] FONT_SIZES = {0.6f, 0.8f, 1f, 1.2f, 1.5f, 2f, 3f};

    static {
        for (String tag : new String[]{"p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "ul", "ol",
                "blockquote", "center", "tr", "table", "pre", "dl", "dt", "dd", "section", "article",
                "header", "footer", "hr"}) {
            BLOCK_TAGS.add(tag);
        }
        for (String tag : new String[]{"br", "img", "hr", "meta", "link", "input", "col", "area", "base", "wbr"}) {
            VOID_TAGS.add(tag);
        }
        for (String tag : new String[]{"script", "style", "head", "title"}) {
            SKIP_TAGS.add(tag);
        }
        NAMED_COLORS.put("black", Color.BLACK);
        NAMED_COLORS.put("white", Color.WHITE);
        NAMED_COLORS.put("red", Color.RED);
        NAMED_COLORS.put("green", 0xFF008000);
        NAMED_COLORS.put("lime", Color.GREEN);
        NAMED_COLORS.put("blue", Color.BLUE);
        NAMED_COLORS.put("yellow", Color.YELLOW);
        NAMED_COLORS.put("gray", Color.GRAY);
        NAMED_COLORS.put("grey", Color.GRAY);
        NAMED_COLORS.put("silver", 0xFFC0C0C0);
        NAMED_COLORS.put("maroon", 0xFF800000);
        NAMED_COLORS.put("purple", 0xFF800080);
        NAMED_COLORS.put("fuchsia", Color.MAGENTA);
        NAMED_COLORS.put("navy", 0xFF000080);
        NAMED_COLORS.put("teal", 0xFF008080);
        NAMED_COLORS.put("aqua", Color.CYAN);
        NAMED_COLORS.put("olive", 0xFF808000);
        NAMED_COLORS.put("orange", 0xFFFFA500);
    }

    /**
     * Read by Parser, an inner class of this instance, to turn face and font-family names into
     * family names for TypefaceSpan.
     */
    private FontResolver fontResolver = new SystemFontResolver();

    public HtmlSpanner() {
    }

    /**
     * 转换 HTML；null 当作空串
     */
    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (html == null || html.length() == 0) {
            return builder;
        }
        // A new Parser per call, so no parsing state carries from one call to the next.
        new Parser(html, builder).parse();
        // Removes the line break that a final block element leaves behind, and any blanks before
        // the first text.
        trim(builder);
        return builder;
    }

    /**
     * 去掉首尾的空白和换行
     */
    private static void trim(SpannableStringBuilder builder) {
        // The tail is cut before the head; SpannableStringBuilder.delete moves or shrinks any
        // spans that lay over the removed text.
        int end = builder.length();
        while (end > 0 && isBlank(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        int start = 0;
        while (start < builder.length() && isBlank(builder.charAt(start))) {
            start++;
        }
        builder.delete(0, start);
    }

    private static boolean isBlank(char c) {
        // Besides ASCII whitespace, the no-break space U+00A0 counts as blank.
        return c == ' ' || c == '\n' || c == '\t' || c == '\r' || c == '\u00A0';
    }

    /** 一个还没闭合的标签 */
    private static class Element {
        final String name;
        final Map<String, String> attributes;
        /**
         * Output length when the tag opened; the element's spans run from here to the output
         * length at close.
         */
        final int start;

        Element(String name, Map<String, String> attributes, int start) {
            this.name = name;
            this.attributes = attributes;
            this.start = start;
        }
    }

    /**
     * One-pass parser writing into out. pos is the read cursor into html and stack holds the open
     * elements, innermost last. parse() is meant to run once per instance, since pos and the stack
     * are not reset.
     */
    private class Parser {
        private final String html;
        private final SpannableStringBuilder out;
        private final List<Element> stack = new ArrayList<>();
        private int pos;
        /**
         * Number of open pre elements; while it is above zero, appendText keeps text as TextUtil
         * returns it.
         */
        private int preDepth;
        /** ol 的编号，每层一个；ul 为 -1 */
        private final List<Integer> listCounters = new ArrayList<>();

        Parser(String html, SpannableStringBuilder out) {
            this.html = html;
            this.out = out;
        }

        void parse() {
            int length = html.length();
            while (pos < length) {
                // Text before the next '<' is appended as is; with no '<' left, the rest of the
                // input is text.
                int lt = html.indexOf('<', pos);
                if (lt < 0) {
                    appendText(html.substring(pos));
                    break;
                }
                if (lt > pos) {
                    appendText(html.substring(pos, lt));
                }
                pos = lt;
                if (html.startsWith("<!--", pos)) {
                    // An unterminated comment swallows the rest of the input.
                    int close = html.indexOf("-->", pos + 4);
                    pos = close < 0 ? length : close + 3;
                } else if (html.startsWith("<!", pos) || html.startsWith("<?", pos)) {
                    int close = html.indexOf('>', pos);
                    pos = close < 0 ? length : close + 1;
                } else if (pos + 1 < length && (Character.isLetter(html.charAt(pos + 1)) || html.charAt(pos + 1) == '/')) {
                    readTag();
                } else {
                    appendText("<");
                    pos++;
                }
            }
            // 没闭合的标签在文末收尾
            while (!stack.isEmpty()) {
                // Innermost first, so spans and block breaks come out in the same order that
                // explicit closing tags would give.
                closeElement(stack.remove(stack.size() - 1));
            }
        }

        private void readTag() {
            int length = html.length();
            int i = pos + 1;
            boolean closing = false;
            // A '/' right after '<' marks a closing tag; the name then starts after it.
            if (html.charAt(i) == '/') {
                closing = true;
                i++;
            }
            int nameStart = i;
            // The name stops at whitespace, '>' or '/', so "<br/>" gives "br" and the '/' is then
            // read as self-closing.
            while (i < length && !Character.isWhitespace(html.charAt(i)) && html.charAt(i) != '>' && html.charAt(i) != '/') {
                i++;
            }
            // Lowercased so "<P>" or "<B>" match the lowercase tag sets and name checks.
            String name = html.substring(nameStart, i).toLowerCase(Locale.US);
            Map<String, String> attributes = new HashMap<>();
            boolean selfClosing = false;
            // 读属性，引号里的 '>' 不算结束
            while (i < length && html.charAt(i) != '>') {
                char c = html.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '/') {
                    selfClosing = true;
                    i++;
                } else {
                    int attrStart = i;
                    while (i < length && !Character.isWhitespace(html.charAt(i)) && html.charAt(i) != '='
                            && html.charAt(i) != '>' && html.charAt(i) != '/') {
                        i++;
                    }
                    String attrName = html.substring(attrStart, i).toLowerCase(Locale.US);
                    while (i < length && Character.isWhitespace(html.charAt(i))) {
                        i++;
                    }
                    // An attribute without '=', such as "disabled", gets an empty value.
                    String value = "";
                    if (i < length && html.charAt(i) == '=') {
                        i++;
                        while (i < length && Character.isWhitespace(html.charAt(i))) {
                            i++;
                        }
                        if (i < length && (html.charAt(i) == '"' || html.charAt(i) == '\'')) {
                            char quote = html.charAt(i);
                            int close = html.indexOf(quote, i + 1);
                            // An unmatched quote makes the value run to the end of the input, and
                            // the tag ends there.
                            if (close < 0) {
                                close = length;
                            }
                            value = html.substring(i + 1, close);
                            i = Math.min(length, close + 1);
                        } else {
                            int valueStart = i;
                            // An unquoted value ends at whitespace or '>'.
                            while (i < length && !Character.isWhitespace(html.charAt(i)) && html.charAt(i) != '>') {
                                i++;
                            }
                            value = html.substring(valueStart, i);
                        }
                    }
                    // A stray '=' right where a name should be, as in "<a =x>", gives an empty
                    // name, and that attribute is dropped.
                    if (attrName.length() > 0) {
                        attributes.put(attrName, TextUtil.replaceHtmlEntities(value, true));
                    }
                    // Any attribute after a '/' clears the flag, so only a '/' just before '>'
                    // marks the tag self-closing.
                    selfClosing = false;
                }
            }
            // Steps past the '>'; if the tag never closed, i equals length and the parse loop
            // ends.
            pos = Math.min(length, i + 1);
            // Happens for "</>", which is consumed with no effect.
            if (name.length() == 0) {
                return;
            }
            if (closing) {
                endTag(name);
            } else {
                startTag(name, attributes, selfClosing);
            }
        }

        private void startTag(String name, Map<String, String> attributes, boolean selfClosing) {
            if (SKIP_TAGS.contains(name)) {
                if (!selfClosing) {
                    // Searches the lowercased input from pos, so "<SCRIPT>...</script>" is found.
                    // Without a closing tag, everything after is dropped.
                    int close = html.toLowerCase(Locale.US).indexOf("</" + name, pos);
                    if (close < 0) {
                        pos = html.length();
                    } else {
                        int gt = html.indexOf('>', close);
                        pos = gt < 0 ? html.length() : gt + 1;
                    }
                }
                return;
            }
            if ("br".equals(name)) {
                // br always writes a newline, even after another one, so "<br><br>" leaves a blank
                // line; block tags never do that.
                out.append('\n');
                return;
            }
            if ("img".equals(name)) {
                // img never goes on the stack, so a later "</img>" finds nothing to close.
                appendImage(attributes);
                return;
            }
            if (BLOCK_TAGS.contains(name)) {
                // The break comes before the element is recorded, so its start sits at the
                // beginning of a line.
                ensureNewLine();
            }
            if ("hr".equals(name)) {
                // hr is in both BLOCK_TAGS and VOID_TAGS, but it returns here, so it makes only
                // one break and no Element.
                return;
            }
            if ("ul".equals(name)) {
                // ul pushes -1 to mean bullets; ol pushes 0, which each li raises before writing
                // its number.
                listCounters.add(-1);
            } else if ("ol".equals(name)) {
                listCounters.add(0);
            } else if ("li".equals(name)) {
                // A li directly in an ol nested inside a ul sees depth 2: it gets one four-space
                // indent, then the ol counter goes from 0 to 1 and "1. " is written. A li outside
                // any list gets a bullet with no indent.
                int depth = listCounters.size();
                StringBuilder indent = new StringBuilder();
                for (int i = 1; i < depth; i++) {
                    indent.append("    ");
                }
                if (depth > 0 && listCounters.get(depth - 1) >= 0) {
                    int number = listCounters.get(depth - 1) + 1;
                    listCounters.set(depth - 1, number);
                    out.append(indent).append(String.valueOf(number)).append(". ");
                } else {
                    out.append(indent).append("\u2022 ");
                }
            } else if ("pre".equals(name)) {
                preDepth++;
            }
            // The element closes at once with start equal to the output length, so no spans are
            // set. closeElement still pops list counters, lowers preDepth and ends the line, so
            // "<ul/>" pushes and pops one counter.
            if (VOID_TAGS.contains(name) || selfClosing) {
                Element element = new Element(name, attributes, out.length());
                closeElement(element);
                return;
            }
            stack.add(new Element(name, attributes, out.length()));
        }

        private void endTag(String name) {
            // A closing tag with no open element of that name is ignored, except "</p>", which
            // still breaks the line.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).name.equals(name)) {
                    // 其间没闭合的标签一并收尾
                    while (stack.size() > i) {
                        closeElement(stack.remove(stack.size() - 1));
                    }
                    return;
                }
            }
            if ("p".equals(name)) {
                ensureNewLine();
            }
        }

        /**
         * List and pre bookkeeping runs first, spans only if the element enclosed text, and the
         * block break last, so the trailing newline lies outside the spans.
         */
        private void closeElement(Element element) {
            String name = element.name;
            int start = element.start;
            int end = out.length();
            if ("ul".equals(name) || "ol".equals(name)) {
                // The guard keeps a stray close from failing on an empty counter list.
                if (!listCounters.isEmpty()) {
                    listCounters.remove(listCounters.size() - 1);
                }
            } else if ("pre".equals(name)) {
                preDepth = Math.max(0, preDepth - 1);
            }
            if (end > start) {
                // The tag's own spans come first, then the style and align spans, so "<b
                // style="color:red">" gets both bold and color; the block flag limits CSS
                // text-align to block tags.
                applyTagSpans(element, start, end);
                String style = element.attributes.get("style");
                if (style != null) {
                    applyStyle(style, start, end, BLOCK_TAGS.contains(name));
                }
                String align = element.attributes.get("align");
                if (align != null && BLOCK_TAGS.contains(name)) {
                    applyAlign(align, start, end);
                }
            }
            if (BLOCK_TAGS.contains(name)) {
                ensureNewLine();
            }
        }

        private void applyTagSpans(Element element, int start, int end) {
            String name = element.name;
            // Names not listed here, such as span or div, get no tag spans and rely on their style
            // and align attributes.
            if ("b".equals(name) || "strong".equals(name)) {
                span(new StyleSpan(Typeface.BOLD), start, end);
            } else if ("i".equals(name) || "em".equals(name) || "cite".equals(name) || "dfn".equals(name)) {
                span(new StyleSpan(Typeface.ITALIC), start, end);
            } else if ("u".equals(name) || "ins".equals(name)) {
                span(new UnderlineSpan(), start, end);
            } else if ("s".equals(name) || "strike".equals(name) || "del".equals(name)) {
                span(new StrikethroughSpan(), start, end);
            } else if ("sub".equals(name)) {
                span(new SubscriptSpan(), start, end);
                // The baseline shift alone keeps full size, so the text is also scaled to 0.7; the
                // same holds for sup.
                span(new RelativeSizeSpan(0.7f), start, end);
            } else if ("sup".equals(name)) {
                span(new SuperscriptSpan(), start, end);
                span(new RelativeSizeSpan(0.7f), start, end);
            } else if ("big".equals(name)) {
                span(new RelativeSizeSpan(1.25f), start, end);
            } else if ("small".equals(name)) {
                span(new RelativeSizeSpan(0.8f), start, end);
            } else if ("tt".equals(name) || "code".equals(name) || "pre".equals(name)) {
                span(new TypefaceSpan(fontResolver.getMonoSpaceFont().getName()), start, end);
            } else if (name.length() == 2 && name.charAt(0) == 'h' && name.charAt(1) >= '1' && name.charAt(1) <= '6') {
                span(new RelativeSizeSpan(HEADER_SIZES[name.charAt(1) - '1']), start, end);
                span(new StyleSpan(Typeface.BOLD), start, end);
            } else if ("center".equals(name)) {
                span(new CenterSpan(), start, end);
            } else if ("blockquote".equals(name)) {
                span(new QuoteSpan(), start, end);
            } else if ("a".equals(name)) {
                String href = element.attributes.get("href");
                // A missing or empty href leaves the text unlinked.
                if (href != null && href.length() > 0) {
                    span(new URLSpan(href), start, end);
                }
            } else if ("font".equals(name)) {
                // parseColor returns null for a missing or unknown color, so no span is added.
                Integer color = parseColor(element.attributes.get("color"));
                if (color != null) {
                    span(new ForegroundColorSpan(color), start, end);
                }
                String size = element.attributes.get("size");
                if (size != null) {
                    applyFontTagSize(size.trim(), start, end);
                }
                String face = element.attributes.get("face");
                if (face != null && face.length() > 0) {
                    span(new TypefaceSpan(fontResolver.getFont(face).getName()), start, end);
                }
            }
        }

        /** font 的 size 为 1 到 7（3 为正常），或 +n / -n */
        private void applyFontTagSize(String size, int start, int end) {
            try {
                int value;
                if (size.startsWith("+") || size.startsWith("-")) {
                    // A signed size is added to the base 3: "+2" gives 5, which maps to 1.5, and
                    // "-1" gives 2, which maps to 0.8.
                    value = 3 + Integer.parseInt(size.startsWith("+") ? size.substring(1) : size);
                } else {
                    value = Integer.parseInt(size);
                }
                // Clamped to 1..7, so "+9" becomes 7 (3.0); the normal size 3 adds no span.
                value = Math.max(1, Math.min(7, value));
                if (value != 3) {
                    span(new RelativeSizeSpan(FONT_SIZES[value - 1]), start, end);
                }
            } catch (NumberFormatException e) {
                // 写错的 size 不处理
            }
        }

        private void applyStyle(String style, int start, int end, boolean block) {
            // Each declaration splits at its first colon, and entries with no colon or an empty
            // property, like ":red", are skipped. The property is lowercased; the value keeps its
            // case for colors and font names, and lower serves the keyword checks.
            for (String declaration : style.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                String property = declaration.substring(0, colon).trim().toLowerCase(Locale.US);
                String value = declaration.substring(colon + 1).trim();
                String lower = value.toLowerCase(Locale.US);
                if ("color".equals(property)) {
                    Integer color = parseColor(value);
                    if (color != null) {
                        span(new ForegroundColorSpan(color), start, end);
                    }
                } else if ("background-color".equals(property) || "background".equals(property)) {
                    Integer color = parseColor(value);
                    if (color != null) {
                        span(new BackgroundColorSpan(color), start, end);
                    }
                } else if ("font-weight".equals(property)) {
                    // "bold", "bolder" and 600 to 900 give bold; "normal" and 400 add nothing.
                    if (lower.startsWith("bold") || lower.matches("[6-9]00")) {
                        span(new StyleSpan(Typeface.BOLD), start, end);
                    }
                } else if ("font-style".equals(property)) {
                    if (lower.startsWith("italic") || lower.startsWith("oblique")) {
                        span(new StyleSpan(Typeface.ITALIC), start, end);
                    }
                } else if ("text-decoration".equals(property)) {
                    // Both checks can match one value, so "underline line-through" gets both
                    // spans.
                    if (lower.contains("underline")) {
                        span(new UnderlineSpan(), start, end);
                    }
                    if (lower.contains("line-through")) {
                        span(new StrikethroughSpan(), start, end);
                    }
                } else if ("font-size".equals(property)) {
                    applyCssFontSize(lower, start, end);
                } else if ("font-family".equals(property)) {
                    // Only the first family counts, with quotes removed: "'Times New Roman',
                    // serif" becomes Times New Roman, which the resolver maps to serif.
                    String face = value.split(",")[0].replace("\"", "").replace("'", "").trim();
                    if (face.length() > 0) {
                        span(new TypefaceSpan(fontResolver.getFont(face).getName()), start, end);
                    }
                } else if ("text-align".equals(property) && block) {
                    applyAlign(lower, start, end);
                }
            }
        }

        /** px、pt 按绝对大小（dp），em、% 按相对大小；其余写法不处理 */
        private void applyCssFontSize(String value, int start, int end) {
            try {
                // The value comes in lowercased. "14px" gives 14 dp, since the span's second
                // argument marks dip; "12pt" gives 12 × 4 / 3 = 16 dp; "1.5em" gives 1.5 and
                // "120%" gives 1.2. Keywords such as "large" match no suffix and are ignored.
                if (value.endsWith("px")) {
                    int px = Math.round(Float.parseFloat(value.substring(0, value.length() - 2).trim()));
                    span(new AbsoluteSizeSpan(px, true), start, end);
                } else if (value.endsWith("pt")) {
                    float pt = Float.parseFloat(value.substring(0, value.length() - 2).trim());
                    span(new AbsoluteSizeSpan(Math.round(pt * 4f / 3f), true), start, end);
                } else if (value.endsWith("em")) {
                    span(new RelativeSizeSpan(Float.parseFloat(value.substring(0, value.length() - 2).trim())), start, end);
                } else if (value.endsWith("%")) {
                    span(new RelativeSizeSpan(Float.parseFloat(value.substring(0, value.length() - 1).trim()) / 100f), start, end);
                }
            } catch (NumberFormatException e) {
                // 写错的大小不处理
            }
        }

        private void applyAlign(String align, int start, int end) {
            // Other values, such as justify, add no span.
            align = align.trim().toLowerCase(Locale.US);
            if ("center".equals(align)) {
                span(new CenterSpan(), start, end);
            } else if ("right".equals(align)) {
                span(new AlignOppositeSpan(), start, end);
            } else if ("left".equals(align)) {
                span(new AlignNormalSpan(), start, end);
            }
        }

        private void span(Object what, int start, int end) {
            // With exclusive ends, text appended after the element closes does not grow into its
            // spans.
            out.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void ensureNewLine() {
            // Nothing at the very start and nothing after an existing newline, so nested blocks
            // like "<div><p>" give one break, not several.
            if (out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
                out.append('\n');
            }
        }

        private void appendText(String raw) {
            // Inside pre the text keeps its leading spaces and skips the check below.
            if (preDepth > 0) {
                out.append(TextUtil.replaceHtmlEntities(raw, true));
                return;
            }
            String text = TextUtil.replaceHtmlEntities(raw, false);
            // 行首和空格后的空格不再重复
            if (text.startsWith(" ") && (out.length() == 0 || out.charAt(out.length() - 1) == ' '
                    || out.charAt(out.length() - 1) == '\n')) {
                // In "<b>a</b> b" the output ends with 'a', so " b" keeps its space; in "<p> x" at
                // the start the space is dropped.
                text = text.substring(1);
            }
            out.append(text);
        }

        private void appendImage(Map<String, String> attributes) {
            String src = attributes.get("src");
            // A missing src is treated like a failed load.
            Drawable drawable = src == null ? null : loadImage(src);
            if (drawable == null) {
                String alt = attributes.get("alt");
                if (alt != null && alt.length() > 0) {
                    out.append(alt);
                }
                return;
            }
            int start = out.length();
            // One object replacement character carries the ImageSpan, which draws the drawable in
            // its place; src goes in as the span's source string.
            out.append("\uFFFC");
            out.setSpan(new ImageSpan(drawable, src), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 读图片：data URI 和本地文件直接解码，网络地址只在后台线程里下载；宽超过屏宽时按屏宽缩放
     */
    private static Drawable loadImage(String src) {
        Bitmap bitmap = null;
        try {
            if (src.startsWith("data:")) {
                int comma = src.indexOf(',');
                // Only data URIs whose header before the first comma says base64 are decoded; any
                // other kind leaves the bitmap null, so the result is null.
                if (comma > 0 && src.substring(0, comma).contains("base64")) {
                    byte[] bytes = Base64.decode(src.substring(comma + 1), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } else if (src.startsWith("http://") || src.startsWith("https://")) {
                // On the main thread nothing is fetched and null goes back, so the caller shows
                // the alt text; remote images appear only when fromHtml runs off the main thread.
                if (UIUtils.isOnMainThread()) {
                    return null;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
                // Ten-second connect and read limits; the finally block closes the stream and
                // disconnects even if decoding throws.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                InputStream in = null;
                try {
                    in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    connection.disconnect();
                }
            } else {
                String path = src.startsWith("file://") ? src.substring(7) : src;
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            // Any failure, such as bad base64 or a network error, is printed and ends with a null
            // result below.
            e.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }
        Resources resources = Resources.getSystem();
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        float density = resources.getDisplayMetrics().density;
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        // Pixels are scaled by the system density, then fitted to the screen width: a 400-pixel
        // image at density 3 is 1200 wide, and on a 1080-pixel screen the height is multiplied by
        // 1080 / 1200 = 0.9 and the width set to 1080.
        int width = Math.round(bitmap.getWidth() * density);
        int height = Math.round(bitmap.getHeight() * density);
        if (screenWidth > 0 && width > screenWidth) {
            height = Math.round(height * (screenWidth * 1f / width));
            width = screenWidth;
        }
        // At least 1 by 1, so rounding can never give empty bounds.
        drawable.setBounds(0, 0, Math.max(1, width), Math.max(1, height));
        return drawable;
    }

    /** 解析 #RGB、#RRGGBB、rgb(r,g,b) 和常用颜色名；不认识时为 null */
    private static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        String color = value.trim().toLowerCase(Locale.US);
        try {
            if (color.startsWith("#")) {
                String hex = color.substring(1);
                if (hex.length() == 3) {
                    // Short form doubles each digit: "#f0a" becomes "ff00aa".
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
                }
                if (hex.length() == 6) {
                    // Six hex digits fit in an int, and the OR makes it opaque: "#ff00aa" gives
                    // 0xFFFF00AA. Other lengths, such as 8-digit #AARRGGBB, give null.
                    return 0xFF000000 | Integer.parseInt(hex, 16);
                }
                return null;
            }
            if (color.startsWith("rgb(") && color.endsWith(")")) {
                String[] parts = color.substring(4, color.length() - 1).split(",");
                // Exactly three integer parts are needed; "rgb(50%,0,0)" fails to parse and
                // "rgba(...)" falls through to the name lookup, so both give null.
                if (parts.length == 3) {
                    return Color.rgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                            Integer.parseInt(parts[2].trim()));
                }
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Unknown names give null, so callers add no span.
        return NAMED_COLORS.get(color);
    }

    /**
     * 把字体名对到系统字体族：等宽类（courier、mono、consolas）为 monospace，
     * 衬线类（serif、times、宋体、仿宋、楷体）为 serif，其余为 sans-serif
     */
    private static class SystemFontResolver implements FontResolver {

        /**
         * The same three instances are handed back on every call.
         */
        private final FontFamily sansSerif = new FontFamily("sans-serif");
        private final FontFamily serif = new FontFamily("serif");
        private final FontFamily monospace = new FontFamily("monospace");

        @Override
        public FontFamily getFont(String fontFaceName) {
            // A null name counts as empty and falls through to sans-serif. Monospace names are
            // tested first, and "sans" before "serif", so "sans-serif" is not taken as serif.
            String name = fontFaceName == null ? "" : fontFaceName.toLowerCase(Locale.US);
            if (name.contains("mono") || name.contains("courier") || name.contains("consolas")) {
                return getMonoSpaceFont();
            }
            if (name.contains("sans")) {
                return getSansSerifFont();
            }
            if (name.contains("serif") || name.contains("times") || name.contains("宋") || name.contains("楷")) {
                return getSerifFont();
            }
            return getDefaultFont();
        }

        @Override
        public FontFamily getDefaultFont() {
            return sansSerif;
        }

        @Override
        public FontFamily getSansSerifFont() {
            return sansSerif;
        }

        @Override
        public FontFamily getSerifFont() {
            return serif;
        }

        @Override
        public FontFamily getMonoSpaceFont() {
            return monospace;
        }
    }
}
