/*
 * Fills PermissionSetExceptionDialog's tvSet and tvSetting from a view tree and clears both on
 * unbind. ButterKnife.bind(target, source) calls the two-argument constructor with the inflated
 * layout. The one-argument form searches the dialog's window decor.
 */
package com.bellebex.baichuan.home.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class PermissionSetExceptionDialog_ViewBinding implements Unbinder {
  private PermissionSetExceptionDialog target;

  @UiThread
  public PermissionSetExceptionDialog_ViewBinding(PermissionSetExceptionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionSetExceptionDialog_ViewBinding(PermissionSetExceptionDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView.
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSetExceptionDialog target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSet = null;
    target.tvSetting = null;
  }
}
