/*
 * Holds one WeChat app id in a static field, null until assigned.
 */
package com.bellebex.commonlib.utils;

public class WechatUtil {

    public static String appId;
}
