/*
 * Settings screen that shows the app version and the size of the cache directory, clears that
 * directory on request, and logs the user out after confirmation. Each user action is reported to
 * GrowingIO first. The cache size is computed synchronously in initData by walking the cache
 * directory recursively, while clearing runs on an IO thread. Logging out uses the UserViewModule
 * singleton fetched in initObservers.
 */
package com.bellebex.baichuan.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.base.BaseActivity;
import com.common.base.BasePresenter;
import com.common.util.SharedPreferencesUtil;
import com.growingio.android.sdk.collection.GrowingIO;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.home.widget.CancelBinderDialog;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.util.ImageToast;
import com.bellebex.baichuan.viewmodule.UserViewModule;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity<BasePresenter> {
    /**
     * This field and tvVersion are assigned by SettingActivity_ViewBinding, not in this class.
     */
    public TextView tvCache;
    public TextView tvVersion;
    /**
     * Set in initObservers; the confirm path in onQuit dereferences it.
     */
    public UserViewModule userViewModule;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(jsonObject.toString())) {
            GrowingIO.getInstance().track("进入设置页");
        } else {
            GrowingIO.getInstance().track("进入设置页", jsonObject);
        }
        this.tvVersion.setText("当前版本" + "1.1.0");
        // Show the cache size in the largest fitting unit
        float size = folderSize(getCacheDir());
        float kb = 1024L;
        String text;
        // Example: 900 bytes gives "900 B". 1536 bytes is not under 1024 but is under 1048576, so
        // it gives 1536/1024, shown as "1.50 KB".
        if (size < kb) {
            text = String.format("%d B", (int) size);
        } else {
            float mb = 1048576L;
            if (size < mb) {
                text = String.format("%.2f KB", size / kb);
            } else {
                float gb = 1073741824L;
                text = size < gb ? String.format("%.2f MB", size / mb)
                        : String.format("%.2f GB", size / gb);
            }
        }
        tvCache.setText(text);
    }

    @Override
    public void initObservers() {
        this.userViewModule = UserViewModule.getInstance();
    }

    /**
     * Clears the cache on an IO thread and handles the result on the main thread.
     * bindToRecycle() disposes the subscription with the activity, so the callback cannot touch
     * views after that.
     */
    public void onViewClicked() {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(jsonObject.toString())) {
            GrowingIO.getInstance().track("设置-清除缓存");
        } else {
            GrowingIO.getInstance().track("设置-清除缓存", jsonObject);
        }
        // The fixed "0 B" label and the toast are applied in the main-thread callback once the
        // callable returns.
        Observable.fromCallable(() -> clearFolder(getCacheDir())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(bindToRecycle()).subscribe(s -> {
            ImageToast.showToast("缓存清除成功");
            tvCache.setText("0 B");
        });
    }

    /**
     * Asks for confirmation before logging out.
     */
    public void onQuit() {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(jsonObject.toString())) {
            GrowingIO.getInstance().track("设置-退出登录");
        } else {
            GrowingIO.getInstance().track("设置-退出登录", jsonObject);
        }
        // Only the tv_confirm button triggers logout; any other click delivered to this callback
        // does nothing here.
        CancelBinderDialog dialog = new CancelBinderDialog(this).build(button -> {
            if (button.getId() == R.id.tv_confirm) {
                JSONObject confirmObject = new JSONObject();
                if (TextUtils.isEmpty(confirmObject.toString())) {
                    GrowingIO.getInstance().track("设置-退出确认");
                } else {
                    GrowingIO.getInstance().track("设置-退出确认", confirmObject);
                }
                // Logout clears the session and resets both play flags to false. It then opens
                // login and finishes, so this screen does not stay on the back stack.
                userViewModule.loginOut();
                SharedPreferencesUtil.putData("FIRST_PLAY", false);
                SharedPreferencesUtil.putData("EXIST_PLAY", false);
                LoginActivity.start(this);
                finish();
            }
        });
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText("确定要退出登录吗？");
        tvContent.setVisibility(View.VISIBLE);
        // Acts as a toggle: a visible dialog is dismissed; otherwise the dialog is shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    /**
     * listFiles returns null for a plain file, so the recursion stops there and adds that file's
     * byte length. An empty directory returns an empty array and adds 0, and the directory entries
     * themselves add nothing.
     */
    private static long folderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    /**
     * Deletes everything inside dir, keeping dir itself. Returns whether all of it went.
     */
    private static boolean clearFolder(File dir) {
        // If dir is empty or cannot be listed, the method returns true without deleting anything.
        boolean cleared = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted, because File.delete fails on a
                // non-empty directory. The non-short-circuit & makes every child get attempted
                // even after a failure; cleared only records that something failed.
                cleared &= clearFolder(child) & child.delete();
            }
        }
        return cleared;
    }
}
