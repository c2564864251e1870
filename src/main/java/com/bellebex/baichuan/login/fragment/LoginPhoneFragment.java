/*
 * Handles a phone-number and SMS-code form on top of BaseLoginInputFragment, with the phone field
 * as the account and the code field as the password for the enable check. Tapping the get-code
 * label validates the number, notifies an optional listener, shows a loading dialog and asks the
 * presenter to send a code. The result comes back through sendCodeLiveData, observed in
 * initObservers. On success a 60-second countdown disables the label, and isCaptcha and
 * mDisposable hold its state so phone edits don't re-enable the label mid-countdown.
 */
package com.bellebex.baichuan.login.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.common.fixed.BaseObserver;
import com.common.http.BaseResponseBean;
import com.common.listener.GenericListener;
import com.common.util.MobileUtils;
import com.common.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.LoginCodeEntity;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 登录输入页面（通过手机验证码）
 * 登录、绑定、注册
 */
public class LoginPhoneFragment extends BaseLoginInputFragment<LoginPresenter> {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_captcha)
    EditText etLoginCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView tvGetCaptcha;
    /**
     * True while the countdown runs; onPhoneTextChange checks it before touching the label.
     */
    private boolean isCaptcha;
    //用来控制验证码倒计时
    private Disposable mDisposable;
    /**
     * Passed to sendCode as is, so it is null unless setUserName was called first.
     */
    private String userName;
    private GenericListener<String> mStringGenericListener;


    @Override
    public EditText getAccountEditText() {
        return etLoginPhone;
    }

    @Override
    public EditText getPasswordEditText() {
        return etLoginCaptcha;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStringGenericListener(GenericListener<String> stringGenericListener) {
        mStringGenericListener = stringGenericListener;
    }

    /**
     * type is set only on the field, with no arguments bundle, so a fragment recreated by the
     * system starts at 0, TYPE_LOGIN.
     */
    public static LoginPhoneFragment getInstance(int type) {
        LoginPhoneFragment fragment = new LoginPhoneFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void initObservers() {
        // Inside LoginActivity, uses the activity's presenter, so code requests and their results
        // go through that one instance.
        if (getActivity() instanceof LoginActivity) {
            mPresenter = ((LoginActivity) getActivity()).mPresenter;
        }
        // observe(this, ...) ties the observer to this fragment's lifecycle.
        mPresenter.sendCodeLiveData.observe(this, new BaseObserver<BaseResponseBean<LoginCodeEntity>>() {
            @Override
            public void saveOnChanged(BaseResponseBean<LoginCodeEntity> data) {
                dismissLoadingDialog();
                // On failure any running countdown is disposed, and its doOnDispose handler
                // restores the label's text and clickability.
                if (data.isStatus()) {
                    refreshCaptcha();
                    ToastUtils.show("发送成功");
                } else {
                    ToastUtils.show(data.getMsg());
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        switch (type) {
            case TYPE_REGISTER://注册获取验证码
                break;
            case TYPE_LOGIN://登录输入页面
                break;
            case TYPE_BIND://绑定账号
                etLoginPhone.setHint("请输入绑定手机号码");
                break;
        }
    }

    @OnClick({R.id.tv_get_captcha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_captcha:
                // An invalid number stops here, before the listener call, the loading dialog and
                // the request.
                if (!MobileUtils.isMobile(getInputAccount())) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                if (mStringGenericListener != null) {
                    // The listener only learns that a send was tapped; the string carries nothing.
                    mStringGenericListener.clickListener("");
                }
                sendCode();
                break;
        }
    }

    public void sendCode() {
        showLoadingDialog();
        // Math.max maps TYPE_REGISTER (-1) to TYPE_LOGIN (0), so register and login send type 0,
        // bind sends 1 and modify-password 2.
        mPresenter.sendCode(getInputAccount(), userName, Math.max(type, TYPE_LOGIN));
    }

    private void refreshCaptcha() {
        // The countdown below emits ticks 0 through 60, one second apart and starting at once, so
        // it runs about 60 seconds before terminating.
        QMUIKeyboardHelper.showKeyboard(etLoginCaptcha, true);
        //重新获取验证码倒计时 60秒
        Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    // Runs only if the countdown is disposed before it ends; it resets the same
                    // state that doOnTerminate resets on a normal finish.
                    isCaptcha = false;
                    setCaptchEnabled(true);
                    tvGetCaptcha.setText("获取验证码");
                })//倒计时被取消时
                .doOnSubscribe(disposable -> {
                    isCaptcha = true;
                    setCaptchEnabled(false);
                    // Storing the disposable lets the failure branch in initObservers cancel the
                    // countdown.
                    mDisposable = disposable;
                })//倒计时开始
                .doOnEach(longNotification -> {
                    // doOnEach also sees the completion notification, whose value is null; for a
                    // tick of 15 the label reads 45S后重发.
                    if (longNotification.getValue()!=null) {
                        tvGetCaptcha.setText(String.format(Locale.CHINA, "%dS后重发", 60 - longNotification.getValue()));
                    }
                })
                .doOnTerminate(() -> {
                    // Fires after tick 60 completes, giving the label back to the user.
                    isCaptcha = false;
                    setCaptchEnabled(true);
                    tvGetCaptcha.setText("获取验证码");
                })//倒计时结束时
                .as(bindToRecycle()).subscribe();

    }

    private void setCaptchEnabled(boolean enabled) {
        // A non-clickable label ignores taps; the two colours show which state it is in.
        tvGetCaptcha.setClickable(enabled);
        if (enabled) {
            tvGetCaptcha.setTextColor(getResources().getColor(R.color.yellow_ffe889));
        } else {
            tvGetCaptcha.setTextColor(getResources().getColor(R.color.yellow_fff5e850));
        }
    }

    @OnTextChanged(R.id.et_login_phone)
    public void onPhoneTextChange(CharSequence text) {
        checkChange();
        // During a countdown, phone edits leave the label alone; otherwise an empty number
        // disables it and any text enables it.
        if (isCaptcha) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            setCaptchEnabled(false);
        } else {
            setCaptchEnabled(true);
        }
    }

    @OnTextChanged(R.id.et_login_captcha)
    public void onCaptchaTextChange(CharSequence text) {
        checkChange();
    }

    public void setAccountHint(String Hint) {
        if (etLoginPhone == null) {
            KLog.e("etLoginPhone = null ");
            return;
        }
        etLoginPhone.setHint(Hint);
    }

    public void setPasswordHint(String Hint) {
        if (etLoginCaptcha == null) {
            KLog.e("etLoginPhone = null ");
            return;
        }
        etLoginCaptcha.setHint(Hint);
    }
}
