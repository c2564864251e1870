/*
 * Binds LoginActivity's views by id from a source view and routes clicks on five views to
 * onViewClicked through DebouncingOnClickListener. The one-argument constructor uses the window's
 * decor view as the source. unbind clears the activity's view fields and listeners and works once;
 * a second call throws IllegalStateException.
 */
package com.bellebex.baichuan.login.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;
import com.bellebex.baichuan.login.widget.LoginBgView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where null marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; tv_top_bar_right_submit is
   * kept even though the activity has no field for it.
   */
  private View tvLoginSubmitView;

  private View tvUmverifyView;

  private View tvLoginAccountView;

  private View tvPasswordForgetView;

  private View tvTopBarRightSubmitView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or of another type, and the string names
    // the field in that error.
    target.viewLoginBg = Utils.findRequiredViewAsType(source, R.id.view_login_bg, "field 'viewLoginBg'", LoginBgView.class);
    View view;
    // Each clickable view is looked up once, cast into its field, kept locally and given a
    // debouncing listener that forwards to onViewClicked, where the view id picks the action.
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'tvLoginSubmit' and method 'onViewClicked'");
    target.tvLoginSubmit = Utils.castView(view, R.id.tv_login_submit, "field 'tvLoginSubmit'", TextView.class);
    tvLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_umverify, "field 'tvUmverify' and method 'onViewClicked'");
    target.tvUmverify = Utils.castView(view, R.id.tv_umverify, "field 'tvUmverify'", TextView.class);
    tvUmverifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_account, "field 'tvLoginAccount' and method 'onViewClicked'");
    target.tvLoginAccount = Utils.castView(view, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
    tvLoginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_forget, "field 'tvPasswordForget' and method 'onViewClicked'");
    target.tvPasswordForget = Utils.castView(view, R.id.tv_password_forget, "field 'tvPasswordForget'", TextView.class);
    tvPasswordForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click target, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_right_submit, "method 'onViewClicked'");
    tvTopBarRightSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the guard above.
    this.target = null;

    target.viewLoginBg = null;
    target.tvLoginSubmit = null;
    target.tvUmverify = null;
    target.tvLoginAccount = null;
    target.tvPasswordForget = null;

    // Removing the listeners stops these views from referencing the activity after unbinding.
    tvLoginSubmitView.setOnClickListener(null);
    tvLoginSubmitView = null;
    tvUmverifyView.setOnClickListener(null);
    tvUmverifyView = null;
    tvLoginAccountView.setOnClickListener(null);
    tvLoginAccountView = null;
    tvPasswordForgetView.setOnClickListener(null);
    tvPasswordForgetView = null;
    tvTopBarRightSubmitView.setOnClickListener(null);
    tvTopBarRightSubmitView = null;
  }
}
