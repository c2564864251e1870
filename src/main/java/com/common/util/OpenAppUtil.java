package com.common.util;

import android.content.Intent;

import com.common.base.BaseApplication;

public class OpenAppUtil {

    /**
     * The launcher intent of an installed package; null when it is not installed or has no
     * launcher activity.
     */
    public static Intent buildIntent(String packageName) {
        return BaseApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
