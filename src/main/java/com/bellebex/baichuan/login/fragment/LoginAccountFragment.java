package com.bellebex.baichuan.login.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.common.util.TokenUtils;
import com.google.gson.Gson;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.socks.library.KLog;

/**
 * 登录输入页面（通过账号密码）
 * 登录、绑定、注册
 */
public class LoginAccountFragment extends BaseLoginInputFragment<LoginPresenter> {
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.iv_input_visible)
    ImageView ivInputVisible;


    @Override
    public EditText getAccountEditText() {
        return etLoginAccount;
    }

    @Override
    public EditText getPasswordEditText() {
        return etLoginPassword;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_account;
    }

    @Override
    public void initObservers() {

    }

    /**
     * Sets type on the field before the fragment is attached, and in the arguments, which a
     * fragment recreated by the system gets back. initData reads it to pick hints and input limits.
     */
    public static LoginAccountFragment getInstance(int type) {
        LoginAccountFragment fragment = new LoginAccountFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        switch (type) {
            case TYPE_REGISTER://注册
                etLoginAccount.setHint("请输入4～32位数字和字母组合账号");
                // Register mode caps the account at 32 chars and the password at 18. The key
                // listeners limit both to ASCII letters and digits; the raw input type keeps the
                // account's listener, and a filter keeps the password's once changeInputType
                // replaces its listener.
                etLoginAccount.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(32)});
                etLoginAccount.setKeyListener(DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
                etLoginAccount.setRawInputType(InputType.TYPE_CLASS_TEXT);
                etLoginPassword.setHint("请输入6～18位数字和字母组合密码");
                etLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")});
                etLoginPassword.setKeyListener(DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
                etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TYPE_LOGIN://登录输入页面
                break;
            case TYPE_BIND://绑定账号
                break;
            case TYPE_MODIFY_PASSWORD://修改密码
                if (TokenUtils.isLogin()) {
                    // When logged in, the stored user name fills the account field and the field
                    // is hidden. Only the password then decides whether login is enabled.
                    LoginUserInfoEntity loginInfo = new Gson().fromJson(STApplication.getLoginInfo(), LoginUserInfoEntity.class);
                    etLoginAccount.setText(loginInfo.getUserName());
                    etLoginAccount.setVisibility(View.GONE);
                } else {
                    etLoginAccount.setHint("请输入您的神途账号/通行证");
                }
                etLoginPassword.setHint("请输入6～18位数字和字母组合密码");
                // The filter keeps the letters-and-digits limit after changeInputType.
                etLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")});
                etLoginPassword.setKeyListener(DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
                break;
        }
        // Runs after the switch, so the password field always ends with a password or
        // visible-password input type. This replaces the type and key listener the branches above
        // set for the password (its filters stay). Starting
        // from an unselected toggle, this first call selects it and masks the password.
        changeInputType();
    }

    @OnClick({R.id.iv_input_visible})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_input_visible:
                changeInputType();
                break;
        }
    }

    /**
     * Selected means the password is masked; the icon shows the other state.
     */
    private void changeInputType() {
        // 密码可见切换
        ivInputVisible.setSelected(!ivInputVisible.isSelected());
        if (ivInputVisible.isSelected()) {
            ivInputVisible.setImageResource(R.drawable.ic_password_invisible);
            etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            ivInputVisible.setImageResource(R.drawable.ic_password_visible);
            etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    /**
     * A change in either field re-checks whether login can be enabled.
     */
    @OnTextChanged(R.id.et_login_account)
    public void onPhoneTextChange(CharSequence text) {
        checkChange();
    }

    @OnTextChanged(R.id.et_login_password)
    public void onCaptchaTextChange(CharSequence text) {
        checkChange();
    }

    /**
     * The field is null before binding and after unbind; the hint is then dropped and only logged.
     */
    public void setAccountHint(String Hint) {
        if (etLoginAccount == null) {
            KLog.e("etLoginAccount = null ");
            return;
        }
        etLoginAccount.setHint(Hint);
    }

    public void setPasswordHint(String Hint) {
        if (etLoginPassword == null) {
            KLog.e("etLoginPassword = null ");
            return;
        }
        etLoginPassword.setHint(Hint);
    }
}
