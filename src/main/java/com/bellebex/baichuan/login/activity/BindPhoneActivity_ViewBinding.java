/*
 * Wires BindPhoneActivity's views to its fields and routes clicks on the submit button to
 * onViewClicked, undoing both on unbind. The submit view is kept in its own field so unbind can
 * still remove the click listener after the activity's fields are cleared.
 */
package com.bellebex.baichuan.login.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;
import com.bellebex.baichuan.login.widget.LoginBgView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View tvLoginSubmitView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.viewLoginBg = Utils.findRequiredViewAsType(source, R.id.view_login_bg, "field 'viewLoginBg'", LoginBgView.class);
    target.flPhoneContainer = Utils.findRequiredViewAsType(source, R.id.fl_phone_container, "field 'flPhoneContainer'", FrameLayout.class);
    // The lookup message names both the field and the method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'tvLoginSubmit' and method 'onViewClicked'");
    target.tvLoginSubmit = Utils.castView(view, R.id.tv_login_submit, "field 'tvLoginSubmit'", TextView.class);
    tvLoginSubmitView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap sends only one bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoginBg = null;
    target.flPhoneContainer = null;
    target.tvLoginSubmit = null;

    // Removing the listener stops later clicks from calling onViewClicked on an activity whose
    // view fields are now null.
    tvLoginSubmitView.setOnClickListener(null);
    tvLoginSubmitView = null;
  }
}
