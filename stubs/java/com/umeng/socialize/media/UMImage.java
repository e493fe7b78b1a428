// Stand-in for the Umeng share SDK: an image (here a resource id) attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {


    public UMImage(Context context, int resId) {
    }
}
