package garrirex.etcom.com.garrirex.common.util.htmlspanner;

import android.graphics.Typeface;

/**
 * 一种字体：名称（系统字体族名，如 serif、sans-serif、monospace）及其字形
 */
public class FontFamily {

    private String name;
    private Typeface defaultTypeface;

    public FontFamily(String name, Typeface defaultTypeface) {
        this.name = name;
        this.defaultTypeface = defaultTypeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }
}
