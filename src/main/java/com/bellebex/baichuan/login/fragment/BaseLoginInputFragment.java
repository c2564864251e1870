/*
 * Tracks whether both fields of a login-style form hold text, and tells a listener only when that
 * state flips. Subclasses supply the two EditTexts. checkChange reads their text through
 * getInputAccount and getInputPassword and compares the result with the cached loginEnabled flag.
 */
package com.bellebex.baichuan.login.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import com.common.base.BaseFragment;
import com.common.base.BasePresenter;

public abstract class BaseLoginInputFragment<T extends BasePresenter> extends BaseFragment<T> {
    //注册输入
    public static final int TYPE_REGISTER = -1;
    //登录输入
    public static final int TYPE_LOGIN = 0;
    //绑定输入
    public static final int TYPE_BIND = 1;
    //修改密码输入
    public static final int TYPE_MODIFY_PASSWORD = 2;

    /**
     * Subclasses set this from their getInstance factories and branch on it in initData.
     */
    protected int type;
    public onLoginEnableChangeCallBack mOnLoginEnableChange;
    /**
     * Starts false, so the first complete input fires onLoginEnableChanged(true), while empty
     * fields fire nothing.
     */
    private boolean loginEnabled;

    public void setOnLoginEnableChange(onLoginEnableChangeCallBack onLoginEnableChange) {
        mOnLoginEnableChange = onLoginEnableChange;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    protected void checkChange() {
        // With no callback set, loginEnabled is not updated either, so isLoginEnabled may lag the
        // fields until a callback exists.
        if (mOnLoginEnableChange == null) {
            return;
        }
        String phone = getInputAccount();
        // TextUtils.isEmpty only rejects null or zero length, so a single space in both fields
        // enables login.
        if (TextUtils.isEmpty(getInputPassword()) || TextUtils.isEmpty(phone)) {
            //输入不完整时由可登录变为不可登录
            if (loginEnabled) {
                loginEnabled = false;
                mOnLoginEnableChange.onLoginEnableChanged(loginEnabled);
            }
        } else {
            //输入完整时由不可登录变为可登录
            if (!loginEnabled) {
                loginEnabled = true;
                mOnLoginEnableChange.onLoginEnableChanged(loginEnabled);
            }
        }
    }

    public interface onLoginEnableChangeCallBack {
        void onLoginEnableChanged(boolean isEnabled);
    }


    /**
     * Needs a bound view: after the ViewBinding's unbind the field is null and this throws
     * NullPointerException.
     */
    public String getInputAccount() {
        return getAccountEditText().getText().toString();
    }

    public String getInputPassword() {
        return getPasswordEditText().getText().toString();
    }

    public abstract EditText getAccountEditText();

    public abstract EditText getPasswordEditText();
}
