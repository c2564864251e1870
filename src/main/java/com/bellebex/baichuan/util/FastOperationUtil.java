/*
 * Flags repeated actions by comparing the time since the previous call against a threshold. Every
 * call resets the shared timestamp, whether or not it counted as fast.
 */
package com.bellebex.baichuan.util;

import com.common.config.CommonConfig;

public class FastOperationUtil {

    private static long sLastTimeMillis;

    public static boolean isFastOperation(int timeInMillis){
        long current = System.currentTimeMillis();
        long time = current - sLastTimeMillis;
        // The first call compares against 0, so it is never reported as fast.
        sLastTimeMillis = current;
        return time < timeInMillis;
    }

    public static boolean isFastOperation(){
        return isFastOperation(CommonConfig.DEFAULT_TIME_INTERVAL);
    }

}
