// Stand-in for the banner widget (com.youth.banner 1.x): the style and gravity values the app sets.
package com.youth.banner;

public class BannerConfig {

    /** Banner style: a row of dots, one per page. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity: centred under the pages. */
    public static final int CENTER = 6;
}
