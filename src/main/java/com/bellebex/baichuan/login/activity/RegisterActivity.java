/*
 * Builds a registration screen around a single account input fragment whose enable callback drives
 * the submit button. On submit the activity checks the agreement box, then the account and
 * password rules, shows a loading dialog and calls the presenter's register. The result arrives on
 * the presenter's loginLiveData, observed in initObservers. Success opens BindPhoneActivity with
 * the typed credentials. The activity finishes only when the shared user data emits a successful,
 * non-null entity.
 */
package com.bellebex.baichuan.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.fixed.BaseObserver;
import com.common.http.BaseResponseBean;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.login.fragment.BaseLoginInputFragment;
import com.bellebex.baichuan.login.fragment.LoginAccountFragment;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.bellebex.baichuan.login.widget.LoginBgView;
import com.bellebex.baichuan.viewmodule.UserViewModule;

public class RegisterActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.view_login_bg)
    LoginBgView viewLoginBg;
    @BindView(R.id.fl_account_container)
    FrameLayout flAccountContainer;

    @BindView(R.id.tv_login_submit)
    TextView tvLoginSubmit;

    /**
     * Created with argument -1 when the activity object is built, and put into the container in
     * initData, replacing the one a recreation restored there.
     */
    private LoginAccountFragment mLoginAccountFragment = LoginAccountFragment.getInstance(-1);

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Starts the screen with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initObservers() {
        // register returns nothing here; its outcome reaches this observer, which dismisses the
        // dialog shown in register.
        mPresenter.loginLiveData.observe(this, new BaseObserver<BaseResponseBean<LoginUserInfoEntity>>() {

            @Override
            public void saveOnChanged(BaseResponseBean<LoginUserInfoEntity> bean) {
                dismissLoadingDialog();
                if (bean.isStatus()) {
                    // Reads account and password from the fragment when the result arrives and
                    // passes them with 2; this activity stays open.
                    BindPhoneActivity.start(mLoginAccountFragment.getInputAccount(), mLoginAccountFragment.getInputPassword(),2);
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
        // Finishes only when status is true and the entity is non-null; any other emission is
        // ignored.
        UserViewModule.getInstance().userData.observe(this, new BaseObserver<BaseResponseBean<LoginUserInfoEntity>>() {

            @Override
            public void saveOnChanged(BaseResponseBean<LoginUserInfoEntity> bean) {
                if (bean.isStatus()) {
                    if (bean.getEntity() != null) {
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // VdsAgent calls report the fragment transactions to the GrowingIO tracker
        FragmentTransaction addTransaction = transaction.replace(R.id.fl_account_container, mLoginAccountFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_account_container, mLoginAccountFragment, addTransaction);
        FragmentTransaction showTransaction = addTransaction.show(mLoginAccountFragment);
        VdsAgent.onFragmentShow(addTransaction, mLoginAccountFragment, showTransaction);
        showTransaction.commit();
        // With only one fragment, the callback's flag is applied to the button directly.
        BaseLoginInputFragment.onLoginEnableChangeCallBack onLoginEnableChange = enable -> {
            tvLoginSubmit.setSelected(enable);
            tvLoginSubmit.setEnabled(enable);
        };
        viewLoginBg.setTitle("\u795e\u9014\u8d26\u53f7/\u901a\u884c\u8bc1\u6ce8\u518c");
        mLoginAccountFragment.setOnLoginEnableChange(onLoginEnableChange);
        // Starts disabled until the fragment's callback reports true.
        tvLoginSubmit.setEnabled(false);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
    }

    @OnClick(R.id.tv_login_submit)
    public void onViewClicked() {
        if (!viewLoginBg.isAgreementEnabled()) {
            ToastUtils.show("\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u670d\u52a1\u6761\u6b3e\uff01");
            return;
        }
        register();
    }

    private void register() {
        String inputAccount = mLoginAccountFragment.getInputAccount();
        // The account is checked before the password; the first failing check shows its toast and
        // stops, so the dialog appears only when both pass.
        if (!mPresenter.isAccountValid(inputAccount)) {
            ToastUtils.show("\u8d26\u53f7\u4e0d\u7b26\u5408\u89c4\u5219");
            return;
        }
        String inputPassword = mLoginAccountFragment.getInputPassword();
        if (!mPresenter.isPasswordValid(inputPassword)) {
            ToastUtils.show("\u5bc6\u7801\u4e0d\u7b26\u5408\u89c4\u5219");
            return;
        }
        showLoadingDialog();
        mPresenter.register(inputAccount, inputPassword);
    }
}
