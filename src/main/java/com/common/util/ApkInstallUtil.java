/*
 * Opens the system package installer for an APK file on disk, starting it from the application
 * context. A helper asks the top activity for the install-packages permission and installs only if
 * it is granted, otherwise it shows a toast.
 */
package com.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.common.base.BaseApplication;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.Stack;

/**
 * @description 安装APK工具类
 */
public class ApkInstallUtil {

    public static void installNormal(String apkPath) {
        KLog.i("下载文件路进 : " + apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer is started from the application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(apkPath);
        Uri uri;
        // From Android N a file URI passed to another app throws, so a FileProvider content URI is
        // used instead; its authority must match the provider declared in the manifest, and the
        // installer is granted read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(BaseApplication.getInstance(), "com.bellebex.baichuan" + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        BaseApplication.getInstance().startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void getApkInstallPermission(String apkPath) {
        // 使用栈顶的Activity申请权限
        Stack activityStack = BaseApplication.getInstance().getActivityStack();
        if (activityStack.empty()) {
            KLog.i("当前缺少可申请权限的Activity");
            return;
        }
        // The top of the stack must be a FragmentActivity, or this cast throws.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activityStack.peek());
        rxPermissions.request(Manifest.permission.REQUEST_INSTALL_PACKAGES).subscribe(granted -> {
            if(granted){
                installNormal(apkPath);
            }else{
                ToastUtils.show("缺少安装应用权限");
            }
        });
    }

}
