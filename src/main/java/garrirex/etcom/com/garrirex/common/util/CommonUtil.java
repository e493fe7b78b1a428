/*
 * Makes a video thumbnail: MediaMetadataRetriever reads one frame from a network address or local
 * path, and ThumbnailUtils scales it. A runtime failure while reading is logged and yields null.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.util.HashMap;

/**
 * 视频工具
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * 取视频的一帧作缩略图（网络地址或本地路径），缩放到 width x height；失败时为null
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Addresses starting with http, https included, use the overload taking a header map,
            // which accepts network URLs; anything else is read as a local file path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            L.e("CommonUtil", "createVideoThumbnail: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // ignore
            }
        }
        if (bitmap != null) {
            // extractThumbnail scales and centre-crops to exactly width x height;
            // OPTIONS_RECYCLE_INPUT frees the full-size frame afterwards.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
