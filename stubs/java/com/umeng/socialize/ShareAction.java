// Stand-in for the Umeng share SDK: ShareAction. Nothing is shared here: a share reports onStart,
// then onCancel, on the main looper. Only a test's own call (reportLastShareDone) makes the last
// share report onResult, as if it had been shared.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static SHARE_MEDIA lastPlatform;
    private static UMShareListener lastListener;

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA media = platform;
        if (l == null) {
            return;
        }
        lastPlatform = media;
        lastListener = l;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(media);
                l.onCancel(media);
            }
        });
    }

    /** For tests only: the last share is reported done (onResult) to its listener. */
    public static void reportLastShareDone() {
        if (lastListener != null) {
            lastListener.onResult(lastPlatform);
        }
    }
}
