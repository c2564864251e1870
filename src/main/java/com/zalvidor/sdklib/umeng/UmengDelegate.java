/*
 * Starts the Umeng SDK with the static appKey and links later analytics to a signed-in user id;
 * init is the step that configures the SDK, ahead of reg.
 */
package com.zalvidor.sdklib.umeng;

import android.content.Context;

import com.bellebex.commonlib.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengDelegate {

    public static String appKey = "YOUR_UMENG_APP_KEY";

    public static void init(Context context) {
        LogUtil.print("UmengDelegate init");
        // Channel "Umeng", phone device type, and a null push secret.
        UMConfigure.init(context, appKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void reg(Context context, String userId) {
        LogUtil.print("UmengDelegate reg userId: " + userId);
        MobclickAgent.onProfileSignIn(userId);
    }
}
