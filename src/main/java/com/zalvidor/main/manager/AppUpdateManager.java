/*
 * Singleton that installs an app update apk, reusing a copy cached in external storage when
 * possible. updateApp builds a cache file name from the download URL, the current version and the
 * promoter id. It installs that file if it exists and is signed with the same certificates as the
 * running app. Otherwise it removes any stale copy and asks AppUpdateUtil to download the apk
 * under the same name.
 */
package com.zalvidor.main.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.bellebex.commonlib.utils.AppUpdateUtil;
import com.bellebex.commonlib.utils.ApplicationUtil;
import com.bellebex.commonlib.utils.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdateManager {

    @SuppressLint("StaticFieldLeak")
    private static final AppUpdateManager ourInstance = new AppUpdateManager();

    private Context context;

    public static AppUpdateManager getInstance(){
        return ourInstance;
    }

    private AppUpdateManager(){
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Does nothing for a null activity; all file checks and the install or download request run on
     * that activity's UI thread.
     */
    public void updateApp(Activity context, String apkUrl, int curVersion, int promoterId){

        if(context == null)return;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String fileFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bellebex/";
                int startIndex = apkUrl.lastIndexOf('/');
                int endIndex = apkUrl.lastIndexOf('.');
                String fileName = apkUrl.substring(startIndex+1, endIndex) + "_st_" + curVersion + "_" + promoterId + ".apk";
                String filePath = fileFolder + fileName;

                LogUtil.print(filePath);
                File file = new File(filePath);

                // A cached apk is installed only if its signers match the running app's. Otherwise
                // it is deleted and downloaded again into the same "bellebex/" folder.
                if(file.exists() && hasAppSignature(context, file)){
                    LogUtil.print("apk file exist, only install");
                    Uri apkUri;
                    // From API 23 the apk is exposed through FileProvider, so the authority built
                    // here (package name plus ".provider") must match a provider the app declares.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){// API 23 及以上通过 FileProvider 生成 uri
                        apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                    } else {
                        apkUri = Uri.fromFile(file);
                    }

                    ApplicationUtil.installApk(context, apkUri);
                }else {
                    // A cached file that failed the signature check is removed so the download
                    // writes a fresh copy at the same path.
                    if(file.exists()){
                        file.delete();
                    }
                    LogUtil.print("download apk from server");
                    AppUpdateUtil.downLoadAPK(context, apkUrl ,"bellebex/", fileName);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private boolean hasAppSignature(Context ctx, File apk){
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if(archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) return false;
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e){
            return false;
        }
    }
}
