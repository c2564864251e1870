/*
 * Finds LoginPhoneFragment's phone field, code field and get-code label in the inflated layout and
 * connects them to the fragment. The two fields get TextWatchers that pass the new text to
 * onPhoneTextChange and onCaptchaTextChange, and the label's clicks pass through a debouncing
 * listener to onViewClicked. unbind clears the fragment's view fields, removes exactly those
 * listeners and may run only once.
 */
package com.bellebex.baichuan.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class LoginPhoneFragment_ViewBinding implements Unbinder {

    private LoginPhoneFragment target;

    /**
     * Views and their watchers are kept in pairs so unbind can remove the same watcher objects
     * later.
     */
    private View phoneView;
    private TextWatcher phoneTextWatcher;
    private View captchaView;
    private TextWatcher captchaTextWatcher;
    private View getCaptchaView;

    @UiThread
    public LoginPhoneFragment_ViewBinding(final LoginPhoneFragment target, View source) {
        this.target = target;

        View view;
        // A layout lacking this id makes findRequiredView throw, with the message naming the field
        // and handler.
        view = Utils.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone' and method 'onPhoneTextChange'");
        target.etLoginPhone = Utils.castView(view, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        phoneView = view;
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Each phone edit reaches onPhoneTextChange, which reruns checkChange and, outside
                // a countdown, enables or disables the get-code label.
                target.onPhoneTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_login_captcha, "field 'etLoginCaptcha' and method 'onCaptchaTextChange'");
        target.etLoginCaptcha = Utils.castView(view, R.id.et_login_captcha, "field 'etLoginCaptcha'", EditText.class);
        captchaView = view;
        captchaTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Code-field edits only rerun checkChange, which may flip the enable state.
                target.onCaptchaTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(captchaTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onViewClicked'");
        target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
        getCaptchaView = view;
        // Debouncing drops a second tap that arrives before the first has been handled, so one
        // burst of taps sends at most one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginPhoneFragment target = this.target;
        // Nulling target right after this check is what makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // A countdown still running past this point would hit a null tvGetCaptcha in its handlers.
        target.etLoginPhone = null;
        target.etLoginCaptcha = null;
        target.tvGetCaptcha = null;

        ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
        phoneTextWatcher = null;
        phoneView = null;
        ((TextView) captchaView).removeTextChangedListener(captchaTextWatcher);
        captchaTextWatcher = null;
        captchaView = null;
        // The label stops forwarding clicks to a fragment whose views are gone.
        getCaptchaView.setOnClickListener(null);
        getCaptchaView = null;

    }
}
