/*
 * Runs the login screen, switching between a phone-code fragment and an account-password fragment
 * inside fl_container and passing the submit to LoginPresenter. The static start methods either
 * hand control to UmVerifyProxy's getToken, when its environment is available, or launch this
 * activity with extras that initData reads back. initObservers wires up the presenter's
 * loginLiveData and the app-scoped UserViewModule's userData. A successful login finishes the
 * screen, or opens MainActivity when the overdue extra was set, and a filled userData update also
 * finishes it. The static loginPassword flag picks the mode, setLoginStatusView applies it to
 * fragments and texts, and onDestroy resets it.
 */
package com.bellebex.baichuan.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.base.BaseApplication;
import com.common.config.ErrorCodeConfig;
import com.common.fixed.BaseObserver;
import com.common.fixed.SimpleObservable;
import com.common.http.BaseResponseBean;
import com.common.util.MobileUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.login.UmVerifyProxy;
import com.bellebex.baichuan.login.fragment.BaseLoginInputFragment;
import com.bellebex.baichuan.login.fragment.LoginAccountFragment;
import com.bellebex.baichuan.login.fragment.LoginPhoneFragment;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.bellebex.baichuan.login.widget.LoginBgView;
import com.bellebex.baichuan.login.widget.LoginCaptchaErrorDialog;
import com.bellebex.baichuan.util.FastOperationUtil;
import com.bellebex.baichuan.viewmodule.UserViewModule;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

/**
 * 登录注册Activity
 */
public class LoginActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.view_login_bg)
    LoginBgView viewLoginBg;
    @BindView(R.id.tv_login_submit)
    TextView tvLoginSubmit;
    @BindView(R.id.tv_umverify)
    TextView tvUmverify;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R.id.tv_password_forget)
    TextView tvPasswordForget;

    /**
     * Intent extra key for the overdue flag; when true, a successful login starts MainActivity
     * instead of only finishing this screen.
     */
    private static final String ISOVERDUE = "isOverdue";

    private UserViewModule mUserViewModule;

    /**
     * Static, so every LoginActivity instance shares it: true selects account-password login and
     * false selects the phone fragment. The tv_login_account click toggles it and onDestroy sets
     * it back to false.
     */
    public static boolean loginPassword;

    /**
     * Each fragment is created once here (or taken back from the fragment manager after a
     * recreation) and added to fl_container only once. Switching modes only hides and shows them,
     * so typed input survives toggling.
     */
    private LoginPhoneFragment mLoginPhoneFragment = LoginPhoneFragment.getInstance(0);
    private LoginAccountFragment mLoginAccountFragment = LoginAccountFragment.getInstance(0);
    /**
     * Read from the "status" extra; onResume shows tv_umverify only when this is true and the
     * verify environment is available.
     */
    private boolean getTokenStatus;
    private boolean isOverdue;
    /**
     * The "type" extra, 0 when absent; it is passed to presenter.login and to
     * UmVerifyProxy.setType.
     */
    private int mStartType;

    // 返回登录登录页面
    public static void start(Activity activity) {
        LoginActivity.start(activity, false);
    }

    //如果登录过期，则跳转到登录页面，并且创建MainActivity
    public static void start(Activity activity, boolean isOverdue) {
        // When the verify environment is available no activity is started at all: getToken takes
        // over, and the isOverdue argument is not passed on.
        if (UmVerifyProxy.getInstance().isEnvAvailable()) {
            UmVerifyProxy.getInstance().getToken();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra(ISOVERDUE, isOverdue);
            activity.startActivity(intent);
        }

    }

    // 返回登录登录页面
    public static void start(Activity activity, int type) {
        // Makes the same choice as above, but the type goes to the proxy through setType before
        // getToken, or into the "type" extra otherwise.
        if (UmVerifyProxy.getInstance().isEnvAvailable()) {
            UmVerifyProxy.getInstance().setType(type);
            UmVerifyProxy.getInstance().getToken();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra(ISOVERDUE, false);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }

    }

    // 返回登录登录页面
    public static void start(boolean status) {
        // Launches from whichever activity is on top of the application's activity stack, with no
        // verify-environment check, so the caller needs no Activity.
        Activity activity = BaseApplication.getInstance().getActivityStack().peek();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    // 返回登录登录页面
    public static void start(boolean status, int type) {
        // Works like start(boolean) but also passes the start type, which initData stores in
        // mStartType.
        Activity activity = BaseApplication.getInstance().getActivityStack().peek();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void initObservers() {
        // After a recreation the fragment manager has put both fragments back; those are used.
        if (getSupportFragmentManager().findFragmentByTag("phone") != null) {
            mLoginPhoneFragment = (LoginPhoneFragment) getSupportFragmentManager().findFragmentByTag("phone");
            mLoginAccountFragment = (LoginAccountFragment) getSupportFragmentManager().findFragmentByTag("account");
        }
        mUserViewModule = STApplication.getAppScopeViewModel(UserViewModule.class);
        // Every login result first re-enables the submit button and dismisses the loading dialog,
        // then branches on status.
        mPresenter.loginLiveData.observe(this, loginEntityBaseResponseBean -> {
            tvLoginSubmit.setSelected(true);
            tvLoginSubmit.setClickable(true);
            tvLoginSubmit.setPressed(true);
            dismissLoadingDialog();
            if (loginEntityBaseResponseBean.isStatus()) {
                // The app-scoped view model records the login; its userData observer below may
                // also finish this screen.
                mUserViewModule.loginSuccess(loginEntityBaseResponseBean);
                if (LoginActivity.this.isOverdue) {
                    MainActivity.start(this);
                } else {
                    LoginActivity.this.finish();
                }
            } else {
                // A request-timeout code opens LoginCaptchaErrorDialog, whose button resends the
                // code through the phone fragment; any other failure only toasts the server
                // message.
                if (ErrorCodeConfig.OUT_TIME_REQUEST == loginEntityBaseResponseBean.getCode()) {
                    LoginCaptchaErrorDialog dialog = new LoginCaptchaErrorDialog(this).build(v -> {
                        VdsAgent.lambdaOnClick(v);
                        mLoginPhoneFragment.sendCode();
                    });
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                } else {
                    ToastUtils.show(loginEntityBaseResponseBean.getMsg());
                }

            }
        });
        // Both fragments share this one callback, so whichever fragment reports a change sets the
        // submit button's selected and enabled state.
        BaseLoginInputFragment.onLoginEnableChangeCallBack onLoginEnableChangeCallBack = isLoginEnable -> {
            tvLoginSubmit.setSelected(isLoginEnable);
            tvLoginSubmit.setEnabled(isLoginEnable);
        };
        // The button starts disabled until a fragment reports usable input.
        tvLoginSubmit.setSelected(false);
        tvLoginSubmit.setEnabled(false);
        mLoginAccountFragment.setOnLoginEnableChange(onLoginEnableChangeCallBack);
        mLoginPhoneFragment.setOnLoginEnableChange(onLoginEnableChangeCallBack);

        mUserViewModule.userData.observe(this, new BaseObserver<BaseResponseBean<LoginUserInfoEntity>>() {
            @Override
            public void saveOnChanged(BaseResponseBean<LoginUserInfoEntity> loginUserInfoEntityBaseResponseBean) {
                // Finishes only when the response has status true and a non-null entity; other
                // updates are ignored.
                if (loginUserInfoEntityBaseResponseBean.isStatus() && loginUserInfoEntityBaseResponseBean.getEntity() != null) {
                    LoginActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public void initData() {
        getTokenStatus = getIntent().getBooleanExtra("status", false);

        mPresenter.initData();
        isOverdue = getIntent().getBooleanExtra(ISOVERDUE, false);
        // Adds the fragments on first run and shows the one that matches loginPassword.
        setLoginStatusView();

        mStartType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so the one-tap button follows the current availability of
        // the verify environment.
        if (getTokenStatus && UmVerifyProxy.getInstance().isEnvAvailable()) {
            tvUmverify.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvUmverify, View.VISIBLE);
        } else {
            tvUmverify.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvUmverify, View.GONE);
        }
    }

    @OnClick({R.id.tv_top_bar_right_submit, R.id.tv_login_submit, R.id.tv_umverify, R.id.tv_login_account, R.id.tv_password_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top_bar_right_submit:
                RegisterActivity.start(this);
                break;
            case R.id.tv_login_submit:
                //判断协议是否同意
                if (!viewLoginBg.isAgreementEnabled()) {
                    ToastUtils.show("请阅读并同意服务条款！");
                    return;
                }
                if (loginPassword) {
                    showLoadingDialog();
                    // Password login observes its own LiveData from the presenter; this observer
                    // only dismisses the loading dialog on any emitted value.
                    mPresenter.passwordLogin(mLoginAccountFragment.getInputAccount(), mLoginAccountFragment.getInputPassword()).observe(this, new BaseObserver<Object>() {
                        @Override
                        public void saveOnChanged(Object o) {
                            LoginActivity.this.dismissLoadingDialog();
                        }
                    });
                } else {
                    //校验手机号码是否正确
                    if (!MobileUtils.isMobile(mLoginPhoneFragment.getInputAccount())) {
                        ToastUtils.show("请输入正确的手机号");
                        return;
                    }

                    showLoadingDialog();

                    mPresenter.login(mLoginPhoneFragment.getInputAccount(), mLoginPhoneFragment.getInputPassword(), mStartType);
                }
                break;
            case R.id.tv_umverify:
                // FastOperationUtil drops a click that comes within 500 ms of the previous one.
                if (FastOperationUtil.isFastOperation(500)) return;//过快点击忽略
                UmVerifyProxy.getInstance().setType(mStartType);
                UmVerifyProxy.getInstance().getToken();
                // One second later, the activity just below the top of the stack is finished if it
                // is a LoginActivity.
                timerFinish();
                break;
            case R.id.tv_login_account:
                // Flips the mode; setLoginStatusView then swaps the fragments, texts and button
                // state.
                loginPassword = !loginPassword;
                setLoginStatusView();
                break;
            case R.id.tv_password_forget:
                ModifyPasswordActivity.start(this, 0);
                break;
            default:
                break;
        }
    }

    private void setLoginStatusView() {
        // Once state is saved no transaction is built, so the whole mode switch is skipped,
        // including the text changes.
        if (getSupportFragmentManager().isStateSaved()) return;
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The isAdded checks keep each fragment added only once, and the tags let initObservers
        // find the fragments again after a recreation.
        if (!mLoginPhoneFragment.isAdded()) {
            // The add call runs inside the argument list, so VdsAgent receives the transaction
            // after the fragment has been added.
            VdsAgent.onFragmentTransactionAdd(beginTransaction, R.id.fl_container, mLoginPhoneFragment,
                    beginTransaction.add(R.id.fl_container, mLoginPhoneFragment, "phone"));
        }
        if (!mLoginAccountFragment.isAdded()) {
            VdsAgent.onFragmentTransactionAdd(beginTransaction, R.id.fl_container, mLoginAccountFragment,
                    beginTransaction.add(R.id.fl_container, mLoginAccountFragment, "account"));
        }

        if (loginPassword) {
            viewLoginBg.setTitle("神途账号登录");
            tvLoginSubmit.setText("登录");
            tvLoginAccount.setText("手机号登录/注册");

            tvPasswordForget.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvPasswordForget, View.VISIBLE);
            tvPasswordForget.setClickable(true);

            FragmentTransaction hideTransaction = beginTransaction.hide(mLoginPhoneFragment);
            VdsAgent.onFragmentShow(hideTransaction, mLoginAccountFragment, hideTransaction.show(mLoginAccountFragment));

            // The button follows the newly shown fragment's own isLoginEnabled, because the shared
            // callback may last have fired for the fragment now hidden.
            tvLoginSubmit.setSelected(mLoginAccountFragment.isLoginEnabled());
            tvLoginSubmit.setEnabled(mLoginAccountFragment.isLoginEnabled());
        } else {
            viewLoginBg.setTitle("手机号登录/注册");
            tvLoginSubmit.setText("登录/注册");
            tvLoginAccount.setText("神途账号登录");

            // INVISIBLE keeps the link's layout space, unlike the GONE used for tv_umverify.
            tvPasswordForget.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvPasswordForget, View.INVISIBLE);
            tvPasswordForget.setClickable(false);

            FragmentTransaction hideTransaction = beginTransaction.hide(mLoginAccountFragment);
            VdsAgent.onFragmentShow(hideTransaction, mLoginPhoneFragment, hideTransaction.show(mLoginPhoneFragment));

            tvLoginSubmit.setSelected(mLoginPhoneFragment.isLoginEnabled());
            tvLoginSubmit.setEnabled(mLoginPhoneFragment.isLoginEnabled());
        }
        // The isStateSaved return above means this commit runs only before state is saved.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 关闭上一个页面
     */
    private void timerFinish() {
        // Waits 1000 ms on the main thread, wrapped by bindToRecycle, then reads the entry second
        // from the top of the activity stack. For a stack of [Main, Login, Login], size 3 gives
        // index 1, so the lower Login is finished.
        Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .as(this.bindToRecycle())
                .subscribe(new SimpleObservable<Long>() {
                    @Override
                    public void onResult(@io.reactivex.annotations.NonNull Long aLong) {
                        Stack<Activity> activityStack =
                                BaseApplication.getInstance().getActivityStack();
                        Activity activity = activityStack.get(activityStack.size() - 2);
                        if (activity instanceof LoginActivity) {
                            activity.finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is static, so destroying any instance also resets the mode for any other
        // LoginActivity still alive.
        LoginActivity.loginPassword = false;//每次退出登录页面重置为手机号码登录
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

}
