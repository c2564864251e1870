/*
 * Checks strings against one precompiled mainland mobile-number pattern.
 */
package com.common.util;

import java.util.regex.Pattern;

public class MobileUtils {

    /**
     * Mainland mobile number: 11 digits, 1 then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String number) {
        // The whole string must match, e.g. 13812345678 passes but 12812345678 fails.
        return MOBILE.matcher(number).matches();
    }
}
