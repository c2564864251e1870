/*
 * Holds the DartExecutor of a Flutter engine together with a WeChat delegate that is set later.
 * Instances come only from registerWith, and invokeMethod writes each method name and its
 * arguments to the log.
 */
package com.zalvidor.main.flutter;

import android.content.Context;

import com.bellebex.commonlib.utils.LogUtil;
import com.zalvidor.sdklib.wechat.WechatDelegate;

import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

public class AndroidToFlutterMethodCall {

    private final DartExecutor mDartExecutor;
    private WechatDelegate mWechatDelegate;

    private AndroidToFlutterMethodCall(DartExecutor dartExecutor) {
        mDartExecutor = dartExecutor;
    }

    /**
     * context is not kept; only the executor is stored.
     */
    public static AndroidToFlutterMethodCall registerWith(Context context, DartExecutor dartExecutor) {
        return new AndroidToFlutterMethodCall(dartExecutor);
    }

    public void setWechatDelegate(WechatDelegate wechatDelegate) {
        mWechatDelegate = wechatDelegate;
    }

    public void invokeMethod(String method, Map<String, String> arguments) {
        LogUtil.print("AndroidToFlutterMethodCall invokeMethod " + method + " " + arguments);
    }
}
