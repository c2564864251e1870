/*
 * Installs the update APK when DownloadManager reports a finished download. onReceive ignores any
 * download id other than AppUpdateUtil.downloadID and finds the completed file through
 * queryDownloadedApk. It then passes ApplicationUtil.installApk either a FileProvider URI (API 23
 * and up) or the URI from DownloadManager.
 */
package com.zalvidor.main.broadcast;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.commonlib.utils.AppUpdateUtil;
import com.bellebex.commonlib.utils.ApplicationUtil;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Defaults to -1 when the extra is missing. If downloadID is also -1 the id check passes,
        // but queryDownloadedApk then returns null and nothing is installed.
        long reference = intent.getLongExtra( DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        if(AppUpdateUtil.downloadID != reference) return;
        DownloadManager downManager =  (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uriForDownloadedFile = downManager.getUriForDownloadedFile(reference);
        File path = DownloadReceiver.queryDownloadedApk(context);
        // A failed or cancelled download has no file to install.
        if (path == null) return;
        Uri parsePath;
        // From API 23 on, a FileProvider URI with authority packageName.provider is used.
        // getUriForFile throws if no provider with that authority covers the file's path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //provider authorities
            parsePath = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", path);
        }
        else{
            parsePath = uriForDownloadedFile;
        }
        ApplicationUtil.installApk(context,parsePath);
    }


    /**
     * Returns the download's local file only when its status is successful and its local URI is
     * non-empty, and null otherwise. The cursor is closed whenever one was returned.
     */
    public static File queryDownloadedApk(Context context) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File targetApkFile = null;
        if (AppUpdateUtil.downloadID != -1L) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(AppUpdateUtil.downloadID);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = dm.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

}
