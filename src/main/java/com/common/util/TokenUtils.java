package com.common.util;

import android.text.TextUtils;

import com.common.base.BaseApplication;

/**
 * Login state. Logging in stores the user's JSON (UserViewModule.loginSuccess →
 * BaseApplication.setLoginInfo, key "login_token") and the session token from the st-cookie
 * header (TokenRefreshInterceptor → BaseApplication.setToken, key "st-cookie").
 */
public class TokenUtils {

    /**
     * Logged in while the stored user JSON is present.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(BaseApplication.getLoginInfo());
    }

    /**
     * Forgets the session token and the stored user.
     */
    public static void loginOut() {
        BaseApplication.setToken("");
        BaseApplication.setLoginInfo("");
    }
}
