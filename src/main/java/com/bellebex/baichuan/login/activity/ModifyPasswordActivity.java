/*
 * Builds a screen that sets or changes a password by stacking two login input fragments: a phone
 * fragment in the phone container and an account fragment in the account container. A shared
 * callback enables the submit button only when both fragments report their input complete. On
 * submit the activity checks the agreement box on the background view and the account fragment's
 * password rule. It then passes both fragments' values to the presenter's modifyPassword and
 * observes the returned LiveData, finishing on success. The type extra given to start selects the
 * title, the phone hint and the success toast: 1 picks one wording, any other value the other.
 */
package com.bellebex.baichuan.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.fixed.BaseObserver;
import com.common.http.BaseResponseBean;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.login.fragment.BaseLoginInputFragment;
import com.bellebex.baichuan.login.fragment.LoginAccountFragment;
import com.bellebex.baichuan.login.fragment.LoginPhoneFragment;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.bellebex.baichuan.login.widget.LoginBgView;

/**
 * Description: 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity<LoginPresenter> {
    @BindView(R.id.view_login_bg)
    LoginBgView viewLoginBg;
    @BindView(R.id.fl_account_container)
    FrameLayout flAccountContainer;
    @BindView(R.id.fl_phone_container)
    FrameLayout flPhoneContainer;
    @BindView(R.id.tv_login_submit)
    TextView tvLoginSubmit;

    /**
     * Both fragments are created with argument 2 when the activity object is built, and initData
     * adds them with add rather than replace.
     */
    private LoginPhoneFragment mLoginPhoneFragment = LoginPhoneFragment.getInstance(2);
    private LoginAccountFragment mLoginAccountFragment = LoginAccountFragment.getInstance(2);


    /**
     * Read from the "type" extra in initData and read again in onResume and in the result
     * callback; only the value 1 is tested for.
     */
    private int mType;

    /**
     * Stores the caller's type under the "type" key that initData reads back.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initObservers() {

    }


    @Override
    public void initData() {
        // A missing extra yields 0, which takes the non-1 branch everywhere mType is tested.
        mType = getIntent().getIntExtra("type", 0);
        // Each fragment gets its own transaction, committed separately below.
        FragmentTransaction inputFragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction pwdFragmentTransaction = getSupportFragmentManager().beginTransaction();

        // VdsAgent calls report the fragment transactions to the GrowingIO tracker
        FragmentTransaction phoneAddTransaction = inputFragmentTransaction.add(R.id.fl_phone_container, mLoginPhoneFragment);
        VdsAgent.onFragmentTransactionAdd(inputFragmentTransaction, R.id.fl_phone_container, mLoginPhoneFragment, phoneAddTransaction);
        FragmentTransaction phoneShowTransaction = phoneAddTransaction.show(mLoginPhoneFragment);
        VdsAgent.onFragmentShow(phoneAddTransaction, mLoginPhoneFragment, phoneShowTransaction);
        phoneShowTransaction.commit();

        FragmentTransaction pwdAddTransaction = pwdFragmentTransaction.add(R.id.fl_account_container, mLoginAccountFragment);
        VdsAgent.onFragmentTransactionAdd(pwdFragmentTransaction, R.id.fl_account_container, mLoginAccountFragment, pwdAddTransaction);
        FragmentTransaction pwdShowTransaction = pwdAddTransaction.show(mLoginAccountFragment);
        VdsAgent.onFragmentShow(pwdAddTransaction, mLoginAccountFragment, pwdShowTransaction);
        pwdShowTransaction.commit();

        mLoginPhoneFragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            }
        });
        mLoginPhoneFragment.setPasswordHint("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        mLoginAccountFragment.setPasswordHint("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
        // The callback ignores its enable argument and recomputes from both fragments, so either
        // fragment changing yields the combined state; for example, phone complete and account
        // incomplete gives false.
        BaseLoginInputFragment.onLoginEnableChangeCallBack onLoginEnableChange = enable -> {
            boolean enableLogin = mLoginPhoneFragment.isLoginEnabled() && mLoginAccountFragment.isLoginEnabled();
            tvLoginSubmit.setSelected(enableLogin);
            tvLoginSubmit.setEnabled(enableLogin);
        };
        mLoginAccountFragment.setOnLoginEnableChange(onLoginEnableChange);
        mLoginPhoneFragment.setOnLoginEnableChange(onLoginEnableChange);
        // Whenever the phone fragment fires its string listener, its user name is set from the
        // account fragment's typed account; the string passed in is not used.
        mLoginPhoneFragment.setStringGenericListener(s -> mLoginPhoneFragment.setUserName(mLoginAccountFragment.getInputAccount()));
        // Starts disabled until a callback reports both fragments ready.
        tvLoginSubmit.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, reapplying the hint and title chosen by mType.
        if (mType==1) {
            mLoginPhoneFragment.setAccountHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            viewLoginBg.setTitle("\u8bbe\u7f6e\u5bc6\u7801");
        }else {
            mLoginPhoneFragment.setAccountHint("\u8bf7\u8f93\u5165\u7ed1\u5b9a\u7684\u5bc6\u4fdd\u624b\u673a\u53f7");
            viewLoginBg.setTitle("\u4fee\u6539\u5bc6\u7801");
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
    }

    @OnClick(R.id.tv_login_submit)
    public void onViewClicked() {
        // The agreement check comes first; when it is unticked, nothing is validated or sent.
        if (!viewLoginBg.isAgreementEnabled()) {
            ToastUtils.show("\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u670d\u52a1\u6761\u6b3e\uff01");
            return;
        }
        modify();
    }

    private void modify() {
        String inputAccount = mLoginAccountFragment.getInputAccount();
        String inputPassword = mLoginAccountFragment.getInputPassword();
        // Only the account fragment's password goes through isPasswordValid; the phone fragment's
        // values are sent without a check here.
        if (!mPresenter.isPasswordValid(inputPassword)) {
            ToastUtils.show("\u5bc6\u7801\u4e0d\u7b26\u5408\u89c4\u5219");
            return;
        }
        String phoneInputAccount = mLoginPhoneFragment.getInputAccount();
        String phoneInputPassword = mLoginPhoneFragment.getInputPassword();
        mLoginPhoneFragment.setUserName( mLoginPhoneFragment.getInputAccount());
        // The dialog is dismissed in saveOnChanged on both success and failure.
        showLoadingDialog();
        // Arguments go in this order: account, new password, phone account, phone password;
        // observing with this activity as owner delivers the result only while the activity is
        // active.
        mPresenter.modifyPassword(inputAccount, inputPassword, phoneInputAccount, phoneInputPassword).observe(this, new BaseObserver<BaseResponseBean<String>>() {

            @Override
            public void saveOnChanged(BaseResponseBean<String> bean) {
                dismissLoadingDialog();
                // On failure the server message is shown and the screen stays open for another
                // attempt.
                if (bean.isStatus()) {
                    if (mType==1) {
                        ToastUtils.show("\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f");
                    }else {
                        ToastUtils.show("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
                    }
                    finish();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }
}
