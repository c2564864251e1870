/*
 * Sets up the application in every process it runs in. onCreate registers a logout callback that
 * clears the in-memory user and opens the login screen, then starts analytics tagged with a
 * channel read from manifest metadata. It then branches on the current process name. The process
 * named after the package sets up the Umeng and WeChat SDKs. Any other process starts a
 * MainApplication and, on Android P and later, gives WebView its own data directory. restartApp
 * clears the tracked activities and relaunches the splash screen in a fresh task, and a static
 * initializer installs default pull-to-refresh header and footer factories.
 */
package com.bellebex.baichuan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.common.base.BaseApplication;
import com.common.util.AppInfoUtils;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.bellebex.baichuan.home.activity.SplashActivity;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zalvidor.bellebex.MainApplication;

public class STApplication extends BaseApplication {
    private MainApplication mainApplication;
    @Override
    public void onCreate() {
        super.onCreate();
        // Stores this object as the base class's static instance before any of the setup below
        // runs.
        sInstance = this;
        // The user held in memory goes with the stored one, or the login page would see it and close.
        setAppServiceProvider(() -> {
            UserViewModule.getInstance().loginOut();
            // Opens login from the activity on top of the base class's activity stack, so this
            // callback needs at least one tracked activity.
            LoginActivity.start(getActivityStack().peek(), true);
        });
        // A missing or empty CHANNEL entry falls back to "test", so analytics always receives a
        // non-empty channel.
        String channel = AppInfoUtils.getMetaDataByKey("CHANNEL");
        if (TextUtils.isEmpty(channel)){
            channel = "test";
        }

        Log.i("test " , channel);

        // Multi-process support is switched on because this code also runs in the secondary
        // processes handled in the else branch.
        GrowingIO.startWithConfiguration(this, new Configuration()
                .trackAllFragments()
                .setTestMode(false)
                .setDebugMode(false)
                .setMutiprocess(true)
                .supportMultiProcessCircle(true)
                .setChannel(channel));

        // The process name picks the setup branch: only the process whose name equals the package
        // string gets the SDK setup below.
        String processName = AppInfoUtils.getProcessNameByAM();
        ApplicationInfo info = getApplicationInfo();

        if ("com.bellebex.baichuan".equals(processName)) { //默认进程
            KLog.i("main process - packageName : " + info.packageName + " applicationId : com.bellebex.baichuan : \n" + processName);

            // 日志开关
            UMConfigure.setLogEnabled(false);
            // 注册
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            // 页面自动统计模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        } else {
            // onCreate runs once in each process, so each non-main process creates exactly one
            // MainApplication here.
            if (mainApplication == null) {
                mainApplication = new MainApplication();
            }
            mainApplication.onCreate(this);
            // Android P rejects one WebView data directory shared by several processes, so each
            // process gets a suffix equal to its name; it must be set before that process creates
            // any WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 设置WebView的目录后缀
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void restartApp() {
        super.restartApp();
        // The tracked activities are dropped before the relaunch so the stack does not keep
        // entries for activities that CLEAR_TASK is about to finish.
        getActivityStack().clear();
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is required when starting an activity from the application context, and
        // CLEAR_TASK finishes the existing task, so the splash screen becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    static {
        // Runs when the class loads, before onCreate, so every SmartRefreshLayout inflated later
        // already has these defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each layout that gets a default header also has its primary colours set here.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The footer icon size is set to 20 for every default footer.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

}
