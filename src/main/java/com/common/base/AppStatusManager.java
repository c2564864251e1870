package com.common.base;

/**
 * @Desc：应用状态. 0 until SplashActivity has run in this process, then 1; BaseActivity restarts
 * the app when it finds 0 (the process was recreated on a page other than the splash).
 */
public class AppStatusManager {

    private static final AppStatusManager sInstance = new AppStatusManager();

    private int mAppStatus = 0;

    public static AppStatusManager getInstance() {
        return sInstance;
    }

    public int getAppStatus() {
        return mAppStatus;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }
}
