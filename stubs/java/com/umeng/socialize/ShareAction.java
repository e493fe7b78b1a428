// Stand-in for the Umeng share SDK: ShareAction. Nothing is shared here: a share reports onStart,
// then onCancel, on the main looper. Only a test's own call (setTestShareSucceeds) makes it report
// onResult instead.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** Set only by tests: when true, a share reports onResult instead of onCancel. */
    private static boolean testShareSucceeds;

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: makes later shares report onResult (true) or onCancel (false, the default). */
    public static void setTestShareSucceeds(boolean succeeds) {
        testShareSucceeds = succeeds;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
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
        final boolean succeeds = testShareSucceeds;
        if (l == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(media);
                if (succeeds) {
                    l.onResult(media);
                } else {
                    l.onCancel(media);
                }
            }
        });
    }
}
