/*
 * Writes debug-level messages to logcat under one shared tag.
 */
package com.bellebex.commonlib.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "bellebex";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
