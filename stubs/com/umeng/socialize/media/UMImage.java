// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): the image, by URL, that a ShareAction shares.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
