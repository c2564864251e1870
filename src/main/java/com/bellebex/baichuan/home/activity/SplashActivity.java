/*
 * Runs the launch screen. Unless another page is already on the activity stack, it records the
 * start time, tags the analytics user when logged in, and takes the user through the privacy
 * agreement and the storage and phone-state permission prompts before opening MainActivity.
 * Control passes from getPermission to showPermissionDialog, then either straight to toMain or
 * into requestBasicPermission, which loops back through an exception dialog until both permissions
 * are granted. toMain waits so the splash stays up about two seconds from mInitialTime, with a
 * floor of 500 ms.
 */
package com.bellebex.baichuan.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.common.base.AppStatusManager;
import com.common.base.BaseActivity;
import com.common.base.BaseApplication;
import com.common.base.BasePresenter;
import com.common.base.BaseResultObserver;
import com.common.util.SharedPreferencesUtil;
import com.common.util.TokenUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.common.GetTagTask;
import com.bellebex.baichuan.home.widget.AgreementPrivacyDialog;
import com.bellebex.baichuan.home.widget.PermissionSetDialog;
import com.bellebex.baichuan.home.widget.PermissionSetExceptionDialog;
import com.bellebex.baichuan.login.UmVerifyProxy;
import com.bellebex.baichuan.statistic.AppReportUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * @述说启动页
 */
public class SplashActivity extends BaseActivity<BasePresenter> {
    /**
     * Set in initData before any dialog shows; toMain measures the remaining splash delay from it.
     */
    private long mInitialTime;
    /**
     * Created on the first refusal and reused on later ones, so repeated denials show the same
     * dialog instead of building new ones.
     */
    PermissionSetExceptionDialog mPermissionSetExceptionDialog;

    @Override
    public void initObservers() {

    }

    @Override
    public void initData() {
        QMUIStatusBarHelper.translucent(this);

        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        //栈中已有其他页面时直接关闭
        if (BaseApplication.getInstance().getActivityStack().size() > 1) {
            finish();
        } else {
            init();

            mInitialTime = System.currentTimeMillis();
            //申请权限
            getPermission();
            // Runs right after the permission flow starts; the flow itself goes on through dialogs
            // and callbacks, so the status is set before any answer arrives.
            AppStatusManager.getInstance().setAppStatus(1);
        }
    }

    private void init() {
        if (TokenUtils.isLogin()) {
            //设置用户id
            LoginUserInfoEntity loginInfoEntity = new Gson().fromJson(STApplication.getLoginInfo(), LoginUserInfoEntity.class);
            GrowingIO.getInstance().setUserId(loginInfoEntity.getUserId());
        }

        //获取标签
        GetTagTask.build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * 权限判断
     */
    private void getPermission() {
        // FIRST_INTO stays false until the user accepts, so the agreement dialog shows on every
        // launch until then.
        boolean firstInto = (boolean) SharedPreferencesUtil.getData("FIRST_INTO", false);
        if (!firstInto) {
            new AgreementPrivacyDialog(SplashActivity.this, type -> {
                // Type 1 is acceptance; any other result closes the splash without asking for
                // permissions.
                if (type == 1) {
                    //同意
                    SharedPreferencesUtil.putData("FIRST_INTO", true);
                    showPermissionDialog();
                } else {
                    finish();
                }
            });
        } else {
            showPermissionDialog();
        }
    }

    /**
     * 显示权限确认弹窗
     */
    private void showPermissionDialog() {
        RxPermissions rxPermissions = new RxPermissions(SplashActivity.this);
        // Only storage permission is checked here; if it is held, the app goes straight to the
        // main page even when phone-state permission is missing.
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new PermissionSetDialog(this, (string) -> requestBasicPermission());
        } else {
            toMain();
        }
    }

    /**
     * 在 8.0、8.1 以外的设备上固定竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void fixedOrientation(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 跳转到主页
     */
    private void toMain() {
        // Delay is max(2000 − elapsed, 500) ms: after 300 ms elapsed it waits 1700 ms, after 2500
        // ms it waits 500 ms. bindToRecycle ties the timer to this activity's lifecycle.
        Observable.timer(Math.max(mInitialTime + 2000 - System.currentTimeMillis(), 500), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .as(bindToRecycle())
                .subscribe(new BaseResultObserver<Long>() {
                    @Override
                    public void onResultSuccess(Long response) {
                        // REPORT_ACTIVATION makes report(3) fire only on the first successful
                        // entry; later launches find the flag set and skip it.
                        if (!(boolean) SharedPreferencesUtil.getData("REPORT_ACTIVATION", false)) {
                            AppReportUtil.report(3);
                            SharedPreferencesUtil.putData("REPORT_ACTIVATION", true);
                        }
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * 基础权限请求
     */
    private void requestBasicPermission() {
        try {
            // Called before every permission request, including retries started from the exception
            // dialog.
            UmVerifyProxy.getInstance().getPreUmtoken();
            RxPermissions rxPermissions = new RxPermissions(this);
            //读写权限, 电话状态
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                    .filter(permission -> permission.granted)
                    .toList()
                    .as(bindToRecycle())
                    .subscribe(p -> {
                        if (p.size() == 2) {
                            toMain();
                        } else {
                            if (mPermissionSetExceptionDialog == null) {
                                // Its callback calls this method again, so the user can retry
                                // until both permissions are granted.
                                mPermissionSetExceptionDialog = new PermissionSetExceptionDialog(this, (_null) -> requestBasicPermission());
                            }
                            mPermissionSetExceptionDialog.showDialog();
                            p.clear();
                        }
                    });
        } catch (Exception ignore) {
        }
    }
}
