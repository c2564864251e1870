/*
 * Binds the registration activity's views by id into its fields and sends submit clicks to
 * onViewClicked. unbind clears the fields and the listener, and may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvLoginSubmitView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The window's decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or its view is not of the expected type.
    target.viewLoginBg = Utils.findRequiredViewAsType(source, R.id.view_login_bg, "field 'viewLoginBg'", LoginBgView.class);
    target.flAccountContainer = Utils.findRequiredViewAsType(source, R.id.fl_account_container, "field 'flAccountContainer'", FrameLayout.class);
    // Kept in tvLoginSubmitView so that unbind can detach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'tvLoginSubmit' and method 'onViewClicked'");
    target.tvLoginSubmit = Utils.castView(view, R.id.tv_login_submit, "field 'tvLoginSubmit'", TextView.class);
    tvLoginSubmitView = view;
    // The debouncing listener swallows a quick repeat click, so one burst of taps starts only one
    // register call.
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
    RegisterActivity target = this.target;
    // A repeated unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoginBg = null;
    target.flAccountContainer = null;
    target.tvLoginSubmit = null;

    // Removing the listener keeps later clicks away from the released activity.
    tvLoginSubmitView.setOnClickListener(null);
    tvLoginSubmitView = null;
  }
}
