/*
 * Base application that keeps a process-wide singleton, tracks live activities through lifecycle
 * callbacks, and holds an application-owned ViewModelStore for view models that outlive any one
 * screen. onCreate must run before getInstance, getAppScopeViewModel or the activity stack are
 * used, since it sets sInstance, registers the callbacks and builds the provider. Session strings
 * are stored through SharedPreferencesUtil, and the token is also cached in a static field.
 */
package com.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.common.listener.AppServiceProvider;
import com.common.util.SharedPreferencesUtil;
import com.common.viewmodule.AppScopeViewModel;
import com.socks.library.KLog;

import java.util.Stack;

/**
 * @Desc： Application基类
 */
public class BaseApplication extends Application {

    protected static BaseApplication sInstance;
    protected ViewModelProvider viewModelProvider;

    /**
     * Activities are added when created and removed when destroyed, so the stack holds those
     * created and not yet destroyed, oldest first.
     */
    private final Stack<Activity> mActivityStack = new Stack<>();
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityStack.remove(activity);
        }
    };

    public Stack<Activity> getActivityStack() {
        return mActivityStack;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        KLog.init(false, "klog");
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        // No activity owns this store, so view models taken from it stay alive as long as the
        // process.
        ViewModelStore store = new ViewModelStore();
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(this);
        viewModelProvider = new ViewModelProvider(store, factory);
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    private AppServiceProvider mAppServiceProvider;

    public AppServiceProvider getAppServiceProvider() {
        return mAppServiceProvider;
    }

    public void setAppServiceProvider(AppServiceProvider appServiceProvider) {
        mAppServiceProvider = appServiceProvider;
    }


    protected static String st_cookie;

    public static String getToken() {
        // Reads preferences only while the cache is null or empty, so a missing token is looked up
        // again on every call.
        if (TextUtils.isEmpty(st_cookie)) {
            st_cookie = (String) SharedPreferencesUtil.getData("st-cookie", "");
        }
        return st_cookie;
    }

    /**
     * Updates cache and preferences together, so getToken returns the new value without a read.
     */
    public static void setToken(String st_cookie) {
        BaseApplication.st_cookie = st_cookie;
        SharedPreferencesUtil.putData("st-cookie", BaseApplication.st_cookie);
    }

    /**
     * Not cached, unlike the token; each call reads preferences, with an empty string as the
     * default.
     */
    public static String getLoginInfo() {
        return (String) SharedPreferencesUtil.getData("login_token", "");
    }

    public static void setLoginInfo(String loginInfo) {
        SharedPreferencesUtil.putData("login_token", loginInfo);
    }

    public static <T extends ViewModel> T getAppScopeViewModel(@NonNull Class<T> modelClass) {
        // Other classes throw before any view model is created. ViewModelProvider builds the
        // instance on the first request and returns the same one from the shared store afterwards.
        if (!AppScopeViewModel.class.isAssignableFrom(modelClass)) {
            throw new IllegalArgumentException("the model class should be subclass of AppScopeViewModel");
        }
        return getInstance().viewModelProvider.get(modelClass);
    }


    /**
     * Empty in this class; BaseActivity calls it when the app status is 0.
     */
    public void restartApp() {
    }
}
