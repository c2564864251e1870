// Stand-in for the KLog logging library: writes each message to android.util.Log under the tag
// given to init, and only while logging is switched on.
package com.socks.library;

import android.util.Log;

public class KLog {

    private static boolean sShowLog = true;
    private static String sTag = "KLog";

    public static void init(boolean isShowLog, String tag) {
        sShowLog = isShowLog;
        sTag = tag;
    }

    public static void i(String msg) {
        if (sShowLog) {
            Log.i(sTag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sShowLog) {
            Log.e(sTag, String.valueOf(msg));
        }
    }
}
