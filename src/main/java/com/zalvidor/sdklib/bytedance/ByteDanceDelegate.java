/*
 * Static wrapper over the ByteDance AppLog SDK for lifecycle, registration, purchase and user-id
 * reporting. The public fields at the end configure it and must be set before init. Every method
 * returns early when mAppId is empty. setPaySource and setPayMoney only store values, which
 * onEventPurchase later reads, so they must be called before it.
 */
package com.zalvidor.sdklib.bytedance;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bellebex.commonlib.utils.LogUtil;

public class ByteDanceDelegate {

    private static final String TAG = "bytedance";
    private static String mPaySource = "";
    private static int mMoney = 0;

    public static void init(Context mContext) {
        if (TextUtils.isEmpty(mAppId)) return;
        LogUtil.print("ByteDanceDelegate init mAppId :" + mAppId + " mChannel: " + mChannel);

        // 第二个参数为渠道值
        InitConfig config = new InitConfig(mAppId, mChannel);
        config.setUriConfig(0);
        config.setAppName(mAppName);
        // Routes the SDK's own log output to Logcat under the "bytedance" tag.
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.d(TAG, s);
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(false);
        // 设置自动启动
        config.setAutoStart(true);
        AppLog.init(mContext, config);
    }

    public static void onResume(Context mContext) {
        if (TextUtils.isEmpty(mAppId)) return;
        LogUtil.print("ByteDanceDelegate onResume()");
        AppLog.onResume(mContext);
    }

    public static void onPause(Context mContext) {
        if (TextUtils.isEmpty(mAppId)) return;
        LogUtil.print("ByteDanceDelegate onPause()");
        AppLog.onPause(mContext);
    }

    public static void onEventRegister() {
        if (TextUtils.isEmpty(mAppId)) return;
        LogUtil.print("ByteDanceDelegate onEventRegister()");
        GameReportHelper.onEventRegister("default", true);
    }

    public static void setPaySource(String paySource) {
        if (TextUtils.isEmpty(mAppId)) return;
        LogUtil.print("ByteDanceDelegate setPaySource()");
        mPaySource = paySource;
    }

    public static void setPayMoney(String money) {
        if (TextUtils.isEmpty(mAppId)) return;
        LogUtil.print("ByteDanceDelegate setPayMoney()");
        // Accepts only whole numbers: "6" gives 6, while "6.00" throws NumberFormatException and
        // leaves the previous amount in place.
        mMoney = Integer.parseInt(money);
    }

    public static void onEventPurchase() {
        if (TextUtils.isEmpty(mAppId)) return;
        LogUtil.print("ByteDanceDelegate onEventPurchase(): " + mMoney);
        // Reports one unit of a fixed item name, type and id, paid in "¥" and marked successful,
        // using the stored source and amount.
        GameReportHelper.onEventPurchase(
                "元宝", "元宝",
                "001", 1,
                mPaySource, "¥",
                true, mMoney);
    }

    public static void setUserUniqueID(String userId) {
        if (TextUtils.isEmpty(mAppId)) return;
        LogUtil.print("ByteDanceDelegate setUserUniqueID()");
        AppLog.setUserUniqueID(userId);
    }

    /**
     * Public configuration read by every method; mAppId also acts as the on/off switch for the
     * whole wrapper.
     */
    public static String mAppName = "youxihe";
    public static String mAppId = "YOUR_APP_ID";
    public static String mChannel = "0";
}
