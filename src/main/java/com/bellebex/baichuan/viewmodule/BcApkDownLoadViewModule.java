package com.bellebex.baichuan.viewmodule;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.common.base.BaseApplication;
import com.common.viewmodule.AppScopeViewModel;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.receiver.DownloadReceiver;
import com.bellebex.baichuan.util.SystemDownLoadUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * APK正在下载
 *
 */
public class BcApkDownLoadViewModule extends ViewModel implements AppScopeViewModel {

    private final String bcApkFileName = "baichuan.apk";
    private String mAbsoluteApkPath;
    private MutableLiveData<Integer> mDownloadProgressLiveData = new MutableLiveData<>();
    private Disposable mSubscribe;
    private boolean downloading;

    private static BcApkDownLoadViewModule get() {
        return BaseApplication.getAppScopeViewModel(BcApkDownLoadViewModule.class);
    }

    public MutableLiveData<Integer> getDownloadProgressLiveData() {
        return mDownloadProgressLiveData;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public String getAbsoluteApkPath() {
        return mAbsoluteApkPath;
    }

    /**
     * The APK path is resolved on the first call and cached. Later calls reuse it and only check
     * that the file exists.
     */
    public boolean apkExist() {
        if (TextUtils.isEmpty(mAbsoluteApkPath))
            mAbsoluteApkPath = SystemDownLoadUtil.getAbsoluteApkPath(bcApkFileName);

        File file = new File(mAbsoluteApkPath);
        return file.exists();
    }

    /**
     * 开始下载
     */
    public void startDownLoad(String updateUrl) {
        // Stays true until the poll below sees progress of 100 or more, or the download failed or
        // was removed.
        downloading = true;
        SystemDownLoadUtil systemDownLoadUtil = new SystemDownLoadUtil();
        long downloadId = systemDownLoadUtil.startDownLoad(updateUrl, bcApkFileName, false);
        DownloadReceiver downloadReceiver = new DownloadReceiver(SystemDownLoadUtil.getAbsoluteApkPath(bcApkFileName));

        // Polls every 500 ms after a 100 ms delay. It runs on the main thread because
        // LiveData.setValue must be called there. Polling stops once progress reaches 100 or the
        // download has failed or is gone.
        mSubscribe = Flowable.interval(100, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            int progress = systemDownLoadUtil.getProgress(downloadId);
            mDownloadProgressLiveData.setValue(progress);
            if (progress >= 100 || !downloadAlive(downloadId)) {
                mSubscribe.dispose();
                downloading = false;
            }
        });
        // Registered on the application context, with the expected APK path, for the system
        // download-complete broadcast.
        STApplication.getInstance().registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    /**
     * False once the system download has failed or was removed, for example cancelled by the user.
     */
    private static boolean downloadAlive(long downloadId) {
        DownloadManager manager = (DownloadManager) STApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_FAILED;
        }
    }

}
