package com.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.common.base.BaseApplication;

/**
 * Short toasts on the application context. Callable from any thread: off the main thread the
 * toast is posted to it. An empty message shows nothing.
 */
public class ToastUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(() -> show(message));
        }
    }

    public static void show(@StringRes int resId) {
        show(BaseApplication.getInstance().getString(resId));
    }
}
