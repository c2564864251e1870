/*
 * Asks the user to bind a phone number to an account. start passes the account, password and a
 * type code, and initData puts a phone-input fragment into the container. The submit button sends
 * the stored credentials plus the entered phone and the fragment's second input to the presenter.
 * The presenter's loginLiveData result, watched in initObservers, closes the loading dialog and
 * either completes the login through UserViewModule and finishes, or shows the server message.
 * Leaving by back requires confirming a dialog.
 */
package com.bellebex.baichuan.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.base.BaseApplication;
import com.common.fixed.BaseObserver;
import com.common.http.BaseResponseBean;
import com.common.util.MobileUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.home.widget.CancelBinderDialog;
import com.bellebex.baichuan.login.fragment.BaseLoginInputFragment;
import com.bellebex.baichuan.login.fragment.LoginPhoneFragment;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.bellebex.baichuan.login.widget.LoginBgView;
import com.bellebex.baichuan.viewmodule.UserViewModule;

public class BindPhoneActivity extends BaseActivity<LoginPresenter> {


    @BindView(R.id.fl_phone_container)
    FrameLayout flPhoneContainer;
    @BindView(R.id.tv_login_submit)
    TextView tvLoginSubmit;
    @BindView(R.id.view_login_bg)
    LoginBgView viewLoginBg;
    /**
     * Created together with the activity. initData adds it to the container, and it is later read
     * for the entered phone and second input.
     */
    private LoginPhoneFragment mLoginPhoneFragment = LoginPhoneFragment.getInstance(1);


    private String mAccount;

    private int mType;

    /**
     * The intent is built on the application context but started from the activity at the top of
     * the application's activity stack, so one must be there.
     */
    public static void start(String account, String password, int type) {
        Intent intent = new Intent(BaseApplication.getInstance(), BindPhoneActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("type", type);
        BaseApplication.getInstance().getActivityStack().peek().startActivity(intent);
    }

    @Override
    public void initObservers() {
        mPresenter.loginLiveData.observe(this, new BaseObserver<BaseResponseBean<LoginUserInfoEntity>>() {
            @Override
            public void saveOnChanged(BaseResponseBean<LoginUserInfoEntity> bean) {

                BindPhoneActivity.this.dismissLoadingDialog();
                if (bean.isStatus()) {
                    LoginUserInfoEntity user = bean.getEntity();
                    // A flag of zero or below is replaced before login completes: type 2 gives 1,
                    // and any other type gives 3.
                    if(user.getBacchusLoginFlag()<=0){
                        if(mType==2){
                            user.setBacchusLoginFlag(1);
                        }else{
                            user.setBacchusLoginFlag(3);
                        }

                    }
                    UserViewModule.getInstance().loginSuccess(bean);
                    ToastUtils.show("绑定成功");
                    BindPhoneActivity.this.finish();

                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }

    @Override
    public void initData() {
        viewLoginBg.hideAgreementView();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.fl_phone_container, mLoginPhoneFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_phone_container, mLoginPhoneFragment, addTransaction);
        FragmentTransaction showTransaction = addTransaction.show(mLoginPhoneFragment);
        VdsAgent.onFragmentShow(addTransaction, mLoginPhoneFragment, showTransaction);
        // Committing while allowing state loss lets the add go through even if the activity's
        // state has already been saved.
        showTransaction.commitAllowingStateLoss();

        // The fragment reports whether its input is usable; the submit button is enabled and shown
        // as selected only while it is.
        BaseLoginInputFragment.onLoginEnableChangeCallBack onLoginChange = b -> {
            tvLoginSubmit.setSelected(b);
            tvLoginSubmit.setEnabled(b);
        };
        viewLoginBg.setTitle("绑定密保手机号");
        mLoginPhoneFragment.setOnLoginEnableChange(onLoginChange);
        // Submit starts disabled until the fragment first reports usable input.
        tvLoginSubmit.setEnabled(false);
        mAccount = getIntent().getStringExtra("account");
        mLoginPhoneFragment.setUserName(mAccount);
        // A missing type extra reads as 0, which the success handler treats like any type other
        // than 2.
        mType = getIntent().getIntExtra("type",0);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    @OnClick(R.id.tv_login_submit)
    public void onViewClicked() {
        // The phone is checked locally first, so an invalid number shows a toast and never opens
        // the loading dialog or reaches the presenter.
        if (!MobileUtils.isMobile(mLoginPhoneFragment.getInputAccount())){
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        showLoadingDialog();
        String password = getIntent().getStringExtra("password");
        // The loading dialog shown above is dismissed only when loginLiveData delivers a result.
        mPresenter.bindPhoneNumber(mAccount, password, mLoginPhoneFragment.getInputAccount(), mLoginPhoneFragment.getInputPassword(),mType);
    }

    @Override
    public void onBackPressed() {
        // Back never calls super: the activity finishes only through the listener given to the
        // cancel dialog.
        CancelBinderDialog dialog = new CancelBinderDialog(this).build(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
