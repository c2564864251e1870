package com.common.util;

import android.widget.ImageView;

public class GlideUtils {

    /**
     * Loads the image at url into imageView, tied to the lifecycle of the view's page.
     */
    public static void load(String url, ImageView imageView) {
        GlideApp.with(imageView).load(url).into(imageView);
    }
}
