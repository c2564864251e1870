package com.bellebex.baichuan.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.common.util.ApkInstallUtil;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.util.SystemDownLoadUtil;

/**
 * Waits for the system download of one APK and installs it. Registered in code on the
 * application context; other finished downloads are ignored, and the receiver unregisters itself
 * once its own download has ended.
 */
public class DownloadReceiver extends BroadcastReceiver {

    private final String mApkPath;

    public DownloadReceiver(String apkPath) {
        mApkPath = apkPath;
    }

    /**
     * apkName is the file name given to SystemDownLoadUtil.startDownLoad.
     */
    public static void registerDownLoadReciever(String apkName) {
        STApplication.getInstance().registerReceiver(new DownloadReceiver(SystemDownLoadUtil.getAbsoluteApkPath(apkName)),
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            if (localUri == null || !mApkPath.equals(Uri.parse(localUri).getPath())) {
                return;
            }
            STApplication.getInstance().unregisterReceiver(this);
            if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                ApkInstallUtil.installNormal(mApkPath);
            }
        }
    }
}
