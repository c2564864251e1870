package com.common.util;

import android.provider.Settings;

import com.common.base.BaseApplication;

public class DeviceUtil {

    /**
     * The device id reported to the server: the system's ANDROID_ID for this app and user.
     */
    public static String getGameDeviceId() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
