// Stand-in for the game client's helpers: logging and exception reporting through android.util.Log.
package com.zalvidor.bellebex.util;

import android.util.Log;

public class Tools {

    private static final String TAG = "Tools";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printExceptionInfo(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
