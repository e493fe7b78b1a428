/*
 * Holds one AppBanner in a static field that any caller can read or replace; it is null until set.
 */
package garrirex.etcom.com.garrirex.common.util;

import garrirex.etcom.com.garrirex.bean.AppBanner;

public class AppBannerUtil {

    private static AppBanner banner;

    public static AppBanner getBanner() {
        return banner;
    }

    public static void setBanner(AppBanner banner) {
        AppBannerUtil.banner = banner;
    }
}
