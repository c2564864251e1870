// Stand-in for the Umeng share SDK: an image (here a drawable resource) attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final Context context;
    final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
