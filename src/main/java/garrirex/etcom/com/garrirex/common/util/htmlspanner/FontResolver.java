/*
 * Declares font lookup for the HTML spanner: by face name, plus fixed accessors for default,
 * sans-serif, serif and monospace FontFamily values.
 */
package garrirex.etcom.com.garrirex.common.util.htmlspanner;

public interface FontResolver {
    /**
     * 获取字体
     *
     */
    FontFamily getFont(String fontFaceName);

    /**
     * 获取默认字体
     *
     */
    FontFamily getDefaultFont();

    /**
     * 获取无衬线字体
     *
     */
    FontFamily getSansSerifFont();

    /**
     * 获取衬线字体
     *
     */
    FontFamily getSerifFont();

    /**
     * 获取等宽字体
     *
     */
    FontFamily getMonoSpaceFont();
}
