/*
 * Applies one fixed set of WebView settings before HTML content is loaded; a null view is ignored.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of the WebViews that show a question's or lesson's HTML.
 */
public class WebViewUtil {

    private WebViewUtil() {
    }

    /**
     * 显示HTML内容：UTF-8，开启JS，透明背景，无横向滚动条，页面适应宽度
     */
    public static void showWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A wide viewport together with overview mode zooms out, so a page wider than the view
        // fits its width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Transparent, so the page shows whatever background sits behind the WebView.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalScrollBarEnabled(false);
    }
}
