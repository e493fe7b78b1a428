/*
 * Holds one font family name, set once, which HtmlSpanner passes to TypefaceSpan.
 */
package garrirex.etcom.com.garrirex.common.util.htmlspanner;

/**
 * 一种字体：名称（系统字体族名，如 serif、sans-serif、monospace）
 */
public class FontFamily {

    private String name;

    public FontFamily(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
