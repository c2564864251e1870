/*
 * Static helpers that use the application context from BaseApplication. They find this process's
 * name and whether it is the main one, check whether a process named after the package is running,
 * read the app label and manifest meta-data, and check for or launch other installed apps by
 * package name. The process name comes from /proc first and falls back to ActivityManager, which
 * polls and can block.
 */
package com.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.base.BaseApplication;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class AppInfoUtils {


    public static boolean isMainProcess() {
        Context context = BaseApplication.getInstance();
        // Returns false while the application instance does not yet exist.
        if(context == null){
            return false;
        }
        String processName = context.getApplicationContext().getPackageName();
        // The main process is named after the package; a component declared with android:process
        // runs under a different name, such as the package followed by a colon and a suffix.
        if (processName != null && processName.equals(getProcessName())) {
            return true;
        }
        return false;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName() {
        String processName = getProcessFromFile();
        // The ActivityManager lookup is used only when /proc could not be read.
        if (processName == null) {
            processName = getProcessNameByAM();
        }
        return processName;
    }

    private static String getProcessFromFile() {
        BufferedReader reader = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes, with the process name
            // first; ISO-8859-1 maps each byte to exactly one char.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                    + android.os.Process.myPid() + "/" + "cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // Stops at the first NUL (read returns 0) or at end of file (-1), so only the name is
            // kept; an empty file gives an empty string, not null, and then no fallback happens.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过ActivityManager查询
     *
     * @return 进程名
     */
    public static String getProcessNameByAM() {
        ActivityManager activityManager =
                (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }

        String processName = null;
        // use do-while to get process name
        do {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }

            // take a rest and again
            if (TextUtils.isEmpty(processName)) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } while (TextUtils.isEmpty(processName));
        return processName;
    }

    /**
     * 判断主进程是否存活
     */
    public static boolean isMainProcessLive() {
        Context context = BaseApplication.getInstance();
        if(context == null){
            return false;
        }
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                    // True when any running process bears the package name, which is the main
                    // process's name.
                    if (appProcess.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //获取应用名称
    public static String getAppName() {
        // labelRes is the resource id of the manifest label, so the label must be a string
        // resource.
        int labelRes = BaseApplication.getInstance().getApplicationInfo().labelRes;
        return BaseApplication.getInstance().getResources().getString(labelRes);
    }


    /**
     * 读取AndroidManifest.xml中定义的meta-data值
     *
     * @param name meta-data的key
     */
    public static String getMetaDataByKey(String name) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = BaseApplication.getInstance()
                    .getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned when the package info cannot be read, when there is no meta-data
        // bundle, or when the key is absent.
        if (appInfo == null) {
            return null;
        }
        if (null != appInfo.metaData) {
            // Bundle.getString returns null for a value stored as another type, such as an integer
            // meta-data value.
            return appInfo.metaData.getString(name);
        }
        return null;
    }


    /**
     * @param packageName 应用包名
     * @return boolean yes  or no
     * @descrip 检查应用是否在手机中安装
     */
    public static boolean apkInstalled(String packageName) {
        // NameNotFoundException means the package is not installed.
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        boolean installed;
        try {
            // GET_GIDS only adds group ids to the result; any non-null info means the package is
            // installed.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            installed = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            KLog.i("当前未安装该应用");
            installed = false;
        }
        return installed;
    }

    /**
     * @return boolean 是否安装微信
     * @descrip 判断微信是否安装到手机  true 已安装 false 未安装
     */
    public static boolean WxInstalled() {
        return apkInstalled("com.tencent.mm");
    }

    /**
     * @return boolean 是否安装了qq
     * @descrip 判断QQ是否安装
     */
    public static boolean QQInstalled() {
        return apkInstalled("com.tencent.mobileqq");
    }

    /**
     * 打开 QQ
     */
    public static boolean openQQ() {
        return openApp("com.tencent.mobileqq");
    }

    /**
     * 打开 微信
     *
     */
    public static boolean openWx() {
        return openApp("com.tencent.mm");
    }


    /**
     * 打开 应用
     *
     * @param packageName 包的名字
     */
    public static boolean openApp(String packageName) {
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        // Null when the package is not installed or has no launcher activity; false is then
        // returned.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is required to start an activity from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            BaseApplication.getInstance().startActivity(intent);
            return true;
        } else {
            return false;
        }
    }


}
