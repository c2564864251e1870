/*
 * Holder for one-key login settings whose only working method is setCallBackFunctionName, which
 * stores a name. The constructor ignores its arguments, so mActivity, mAppKey and mUIConfig stay
 * null. The init, page-preload and token methods have empty bodies.
 */
package com.zalvidor.sdklib.umeng;

import android.app.Activity;

public class UmengOneKeyLogin{

    private String mAppKey;
    private String callbackFunctionName;
    private Activity mActivity;
    private AuthPageConfig mUIConfig;

    public UmengOneKeyLogin(Activity activity, String appKey){
    }

    public void setCallBackFunctionName(String callBackFunctionName){
        this.callbackFunctionName = callBackFunctionName;
    }

    public void sdkInit() {
    }

    public void accelerateLoginPage(int timeout) {
    }

    public void getLoginToken(int timeout) {
    }

    public void getResultWithToken(String jsonParams) {
    }
}
