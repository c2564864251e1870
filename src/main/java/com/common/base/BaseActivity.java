/*
 * Base activity that inflates the layout, binds views with ButterKnife, builds the presenter named
 * by the subclass's generic argument, then calls the subclass hooks initObservers and initData.
 * onCreate fixes that order, so the hooks can use bound views and mPresenter. When state is
 * restored, it compares the storage-write permission with the value saved in onSaveInstanceState
 * and relaunches the app if they differ. The loading dialog is created on first use, reused by
 * later calls and dismissed on destroy.
 */
package com.common.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.BuildConfig;
import com.common.util.OpenAppUtil;
import com.common.widget.LoadingDialog;
import com.socks.library.KLog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * @Desc：Activity 基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    private Unbinder mBind;

    /**
     * Null when the generic argument cannot be resolved to a class, is BasePresenter itself, or
     * cannot be instantiated; onDestroy checks for null.
     */
    public P mPresenter;

    protected LoadingDialog messageDialog;

    /**
     * Each entry is both a permission and the Bundle key under which its grant state is saved.
     */
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView so ButterKnife can find the inflated views.
        mBind = ButterKnife.bind(this);
        initStatusBar();
        // Resolved before initObservers and initData so those hooks see a ready presenter.
        mPresenter = init(getClass(), BaseActivity.class, this);
        initObservers();
        initData();
        checkPermission(savedInstanceState);
        checkAppStatus();
    }

    //应用状态为0时重启应用
    private void checkAppStatus() {
        // BaseApplication's own restartApp has an empty body, so a restart happens only if the
        // application subclass overrides it.
        if (AppStatusManager.getInstance().getAppStatus() == 0) {
            BaseApplication.getInstance().restartApp();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.dettachView();
        }
        mBind.unbind();

        // Dismissing before super.onDestroy keeps a showing dialog from outliving the activity's
        // window.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (String permission : permissions) {
            // Saved as a boolean so checkPermission can detect a grant or revoke that happened
            // while the state was stored.
            boolean granted = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, permission);
            outState.putBoolean(permission, granted);
        }
    }

    /**
     * 初始化mPresenter对象
     *
     * @param targetClass Activity.this.getClass()
     * @param baseClass   基类
     * @param view        this
     * @return mPresenter
     */
    public <R extends BasePresenter> R init(Class targetClass, Class baseClass, BaseView view) {
        Class clazz = getParameterizedTypeClass(targetClass, baseClass);
        // Matching is by simple name. For LoginActivity extends BaseActivity<LoginPresenter>, the
        // class found is LoginPresenter and a new attached instance is returned.
        if (clazz != null && !clazz.getSimpleName().equals(BasePresenter.class.getSimpleName())) {
            return (R) createPresenter(clazz);
        }
        return null;
    }

    /**
     * Uses the no-argument constructor and attaches this activity as the view. Any exception is
     * printed and null is returned, leaving the caller without a presenter.
     */
    public <R extends BasePresenter> R createPresenter(Class<R> clazz) {
        try {
            R p = clazz.newInstance();
            p.attachView(this);
            return p;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 找到泛型参数P的真实类型
     *
     * @param targetClass Activity.this.getClass()
     * @param baseClass   基类
     * @return 真实类型
     */
    @SuppressWarnings("unchecked")
    private Class getParameterizedTypeClass(Class targetClass, Class baseClass) {
        // Returns the first type argument of targetClass's direct generic superclass when that
        // argument is a concrete Class, and null at once when it is not. Otherwise it climbs one
        // superclass at a time, recursing, until the next superclass is baseClass. Example: for A
        // extends B and B extends BaseActivity<XPresenter>, A's superclass is not parameterized,
        // so the loop moves to B and yields XPresenter. requireNonNull throws if the climb reaches
        // Object without meeting baseClass.
        Class tempClass;
        //ParameterizedType:获取类的泛型参数
        Type superClass = targetClass.getGenericSuperclass();
        //判断是否被声明
        if (superClass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) superClass;
            if (parameterizedType.getActualTypeArguments().length > 0) {
                //获取泛型的具体类型
                Type actualTypeArgument = parameterizedType.getActualTypeArguments()[0];
                if (actualTypeArgument instanceof Class) {
                    tempClass = (Class) actualTypeArgument;
                } else {
                    return null;
                }
                return tempClass;
            }
        }

        //递归寻找声明泛型参数的父类
        while (!Objects.requireNonNull(targetClass.getSuperclass()).getName().equals(baseClass.getName())) {
            targetClass = targetClass.getSuperclass();
            Class<?> cls = getParameterizedTypeClass(targetClass, baseClass);
            if (cls != null) {
                return cls;
            }
        }
        return null;
    }

    /**
     * 检查权限
     * <p>
     * 保存的权限状态与当前权限状态不一致时，清空Activity栈并重新启动应用
     *
     * @param savedInstanceState
     */
    private void checkPermission(Bundle savedInstanceState) {
        // A fresh launch has no saved state, so there is nothing to compare.
        if (savedInstanceState == null) {
            return;
        }
        for (String permission : permissions) {
            // A missing key reads as false.
            boolean granted = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, permission);

            boolean savedGranted = savedInstanceState.getBoolean(permission);
            if (granted != savedGranted) {
                KLog.i("restart");
                // Removes only the stack's references; the CLEAR_TASK and NEW_TASK flags below end
                // the old task when the launch intent starts.
                BaseApplication.getInstance().getActivityStack().clear();
                try {
                    Intent intent = OpenAppUtil.buildIntent(BuildConfig.applicationId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                } catch (Exception e) {
                    // Any exception from building or starting the intent is printed and the
                    // relaunch is skipped.
                    e.printStackTrace();
                }
                // One mismatch is enough; the remaining permissions are not checked.
                return;
            }
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindToRecycle() {
        // Subscriptions converted with this are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void createLoadingDialog(String message) {
        messageDialog = new LoadingDialog(this, com.common.R.style.CustomDialog, message);
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    @Override
    public void showLoadingDialog(String message) {
        // The dialog is built once with the first message; later calls only change its text.
        if (messageDialog == null) {
            createLoadingDialog(message);
        } else {
            messageDialog.setMessage(message);
        }
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }


    @Override
    public void dismissLoadingDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * Empty hook, called after view binding and before the presenter is created.
     */
    public void initStatusBar() {
    }
}
