package com.common.fixed;

import androidx.lifecycle.Observer;

import com.common.BuildConfig;
import com.umeng.umcrash.UMCrash;

/**
 * LiveData observer that, in the online environment, keeps an exception thrown while handling a
 * value from crashing the app: it is printed and sent to UMCrash instead.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Environment 3 is the online build.
     */
    public static boolean isOnLineEnvironment() {
        return BuildConfig.ENVIRONMENT == 3;
    }

    @Override
    public void onChanged(T t) {
        if (isOnLineEnvironment()) {
            try {
                saveOnChanged(t);
            } catch (Exception e) {
                e.printStackTrace();
                UMCrash.generateCustomLog(e, "custom");
            }
        } else {
            saveOnChanged(t);
        }
    }

    public abstract void saveOnChanged(T t);
}
