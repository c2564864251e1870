package com.bellebex.commonlib.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Downloads an update APK through the system DownloadManager into dir/name under external
 * storage. downloadID is the id of the last download (-1 before any), which the download-complete
 * receiver compares with the finished one.
 */
public class AppUpdateUtil {

    public static long downloadID = -1L;

    public static void downLoadAPK(Activity activity, String url, String dir, String name) {
        File file = new File(Environment.getExternalStorageDirectory(), dir + name);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadID = downloadManager.enqueue(request);
    }
}
