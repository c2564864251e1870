package com.bellebex.baichuan.setting.view;

import a.b.a.B;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import c.b.a.c_2;
import c.o.a.d.a_2;

import com.common.base.BaseActivity;
import com.common.base.BaseApplication;
import com.common.base.BasePresenter;
import com.common.utils.SpUtils;
import com.bellebex.baichuan.dialog.CommonDialog;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.manager.UserManager;
import com.bellebex.baichuan.toast.TipToast;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Settings screen: cache size, version, clear cache and logout.
 */
public class SettingActivity extends BaseActivity<BasePresenter> {
    public TextView tvCache;
    public TextView tvVersion;
    public UserManager userManager;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return 2131427361;
    }

    @Override
    public void initViews() {
        // A new JSONObject prints as "{}", which is not empty. The else branch therefore runs,
        // sending the event with an empty object; the same holds for the other events below.
        JSONObject jSONObject = new JSONObject();
        if (TextUtils.isEmpty(jSONObject.toString())) {
            a_2.a().a(BaseApplication.instance, "进入设置页");
        } else {
            a_2.a().a(BaseApplication.instance, "进入设置页", jSONObject);
        }
        // The version text is a fixed literal, not read from the installed package.
        this.tvVersion.setText("当前版本" + "1.1.0");
        TextView tvCache = this.tvCache;
        // Show the cache size in the largest fitting unit
        float size = B.a(c_2.b(this));
        float kb = 1024L;
        String text;
        if (size < kb) {
            // Below 1024 the int cast only drops any fraction and cannot overflow.
            text = String.format("%d B", Integer.valueOf((int) size));
        } else {
            float mb = 1048576L;
            if (size < mb) {
                // String.format uses the default locale, so the decimal separator can be a comma.
                text = String.format("%.2f KB", Float.valueOf(size / kb));
            } else {
                float gb = 1073741824L;
                text = size < gb ? String.format("%.2f MB", Float.valueOf(size / mb))
                        : String.format("%.2f GB", Float.valueOf(size / gb));
            }
        }
        tvCache.setText(text);
    }

    @Override
    public void initData() {
        this.userManager = BaseApplication.get(UserManager.class);
    }

    /**
     * Clears the cache on an IO thread and handles the result on the main thread.
     * bindToLifecycle() disposes the subscription with the activity, so the callback cannot touch
     * views after that.
     */
    public void onViewClicked() {
        JSONObject jSONObject = new JSONObject();
        if (TextUtils.isEmpty(jSONObject.toString())) {
            a_2.a().a(BaseApplication.instance, "设置-清除缓存");
        } else {
            a_2.a().a(BaseApplication.instance, "设置-清除缓存", jSONObject);
        }
        ((ObservableSubscribeProxy) Observable.create(new ClearCacheOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(bindToLifecycle())).subscribe((Consumer<String>) s -> {
            new TipToast(this, "缓存清除成功");
            // The label is set directly to "0 B", matching the bytes format above, rather than
            // measured again.
            tvCache.setText("0 B");
        });
    }

    /**
     * Asks for confirmation before logging out. The dialog offers only the confirm button.
     */
    public void onQuit() {
        JSONObject jSONObject = new JSONObject();
        if (TextUtils.isEmpty(jSONObject.toString())) {
            a_2.a().a(BaseApplication.instance, "设置-退出登录");
        } else {
            a_2.a().a(BaseApplication.instance, "设置-退出登录", jSONObject);
        }
        List<CommonDialog.ButtonType> arrayList = new ArrayList<>();
        arrayList.add(CommonDialog.ButtonType.CONFIRE);
        CommonDialog dialog = new CommonDialog(this);
        dialog.tvContent.setText("确定要退出登录吗？");
        // 0 is View.VISIBLE.
        dialog.tvContent.setVisibility(0);
        dialog.onButtonClickListener = button -> {
            if (button == CommonDialog.ButtonType.CONFIRE) {
                JSONObject confirmObject = new JSONObject();
                if (TextUtils.isEmpty(confirmObject.toString())) {
                    a_2.a().a(BaseApplication.instance, "设置-退出确认");
                } else {
                    a_2.a().a(BaseApplication.instance, "设置-退出确认", confirmObject);
                }
                B.b();
                SpUtils.putBoolean("FIRST_PLAY", false);
                SpUtils.putBoolean("EXIST_PLAY", false);
                LoginActivity.start((Activity) this);
                finish();
                userManager.loginState.b(Boolean.valueOf(false));
            }
        };
        TextView tvCache = this.tvCache;
        // Acts as a toggle: a visible dialog is dismissed; otherwise the button list is set and
        // the dialog shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.buttons = arrayList;
            dialog.show();
        }
    }
}
