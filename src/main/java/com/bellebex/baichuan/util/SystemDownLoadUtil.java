/*
 * Downloads a file through the system DownloadManager into the app's external Downloads directory
 * and reports its progress. startDownLoad enqueues the request and stores the manager and download
 * id in instance fields. getProgress and the polling listener read those fields, so startDownLoad
 * must be called first on the same instance. The listener polls every 500 ms on the main thread
 * until progress reaches 100 or the owner is destroyed.
 */
package com.bellebex.baichuan.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.common.fixed.SimpleObservable;
import com.common.listener.GenericListener;
import com.bellebex.baichuan.STApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SystemDownLoadUtil {

    private DownloadManager mDownloadManager;
    private long downloadId;

    /**
     * Resolves the same location startDownLoad writes to, so callers can find a finished file by
     * name.
     */
    public static String getAbsoluteApkPath(String fileName) {
        return new File(STApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).getAbsolutePath();
    }

    public long startDownLoad(String url, String fileName, boolean show) {
        File file = new File(STApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        String absolutePath = file.getAbsolutePath();

       // An existing file is deleted only when its path ends in .apk. Files with other names are
       // left in place.
       if (file.exists()&& absolutePath.endsWith(".apk")){
            file.delete();
       }

        mDownloadManager = (DownloadManager) STApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        // show controls whether the system notification for this download is visible.
        request.setNotificationVisibility(show ? DownloadManager.Request.VISIBILITY_VISIBLE : DownloadManager.Request.VISIBILITY_HIDDEN);

        downloadId = mDownloadManager.enqueue(request);
        return downloadId;
    }

    public int getProgress(long id) {
        int progress = 0;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            // When no row matches the id, progress stays 0.
            if (cursor != null && cursor.moveToFirst()) {
                //已经下载文件大小
                long downloadSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //下载文件总大小
                long totalSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The calculation uses float division before scaling. For example, 512 bytes of
                // 2048 gives 0.25 × 100, which is 25.
                progress = (int) ((downloadSoFar * 1.0f) / (totalSize) * 100);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }

    /**
     * Each tick reads the downloadId field, so it follows the most recent startDownLoad.
     * AutoDispose ends the stream at ON_DESTROY even if 100 is never reached.
     */
    public void onProgressChangeListener(LifecycleOwner lifecycleOwner,GenericListener<Integer> genericListener) {
        Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new SimpleObservable<Long>(){

                    Disposable mDisposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onResult(Long o) {
                        int progress = getProgress(downloadId);
                        genericListener.clickListener(progress);
                        // Polling stops only at exactly 100, after the listener has received that
                        // value.
                        if (progress == 100){mDisposable.dispose();}
                    }
                });
    }

}
