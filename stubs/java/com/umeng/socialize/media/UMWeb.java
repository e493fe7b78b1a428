// Stand-in for the Umeng share SDK: a web link to share, with its thumb, title and description.
package com.umeng.socialize.media;

public class UMWeb {


    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
