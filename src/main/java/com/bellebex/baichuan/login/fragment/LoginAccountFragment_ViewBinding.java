/*
 * Finds LoginAccountFragment's three views in the inflated layout and wires their events. Each
 * field gets a TextWatcher that forwards onTextChanged to the fragment's handlers, which run
 * checkChange. The visibility toggle's click goes through a debouncing listener to onViewClicked.
 * The constructor runs once per bound view. unbind undoes every step and throws if called a second
 * time.
 */
package com.bellebex.baichuan.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class LoginAccountFragment_ViewBinding implements Unbinder {

    private LoginAccountFragment target;

    /**
     * Each view is kept with its watcher so that unbind removes the same watcher instance it
     * added.
     */
    private View accountView;
    private TextWatcher accountTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View visibleView;

    @UiThread
    public LoginAccountFragment_ViewBinding(final LoginAccountFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.et_login_account, "field 'etLoginAccount' and method 'onPhoneTextChange'");
        target.etLoginAccount = Utils.castView(view, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
        accountView = view;
        accountTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged forwards; p0 is the field's whole current text, and the
                // before and after callbacks stay empty.
                target.onPhoneTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(accountTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword' and method 'onCaptchaTextChange'");
        target.etLoginPassword = Utils.castView(view, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCaptchaTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_input_visible, "field 'ivInputVisible' and method 'onViewClicked'");
        target.ivInputVisible = Utils.castView(view, R.id.iv_input_visible, "field 'ivInputVisible'", ImageView.class);
        visibleView = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
        // double tap toggles password visibility once.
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
        LoginAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind throw at the check above
        // instead of clearing fields twice.
        this.target = null;

        // After this the fragment's setAccountHint and setPasswordHint find null fields, log, and
        // return.
        target.etLoginAccount = null;
        target.etLoginPassword = null;
        target.ivInputVisible = null;

        ((TextView) accountView).removeTextChangedListener(accountTextWatcher);
        accountTextWatcher = null;
        accountView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        // The toggle's listener is dropped, so a late click can't reach a fragment whose view
        // fields are now null.
        visibleView.setOnClickListener(null);
        visibleView = null;

    }
}
