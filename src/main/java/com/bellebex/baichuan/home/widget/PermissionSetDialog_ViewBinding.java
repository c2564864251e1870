/*
 * Puts the tv_set view into PermissionSetDialog.tvSet and nulls it again on unbind.
 * ButterKnife.bind(target, source) calls the two-argument constructor.
 */
package com.bellebex.baichuan.home.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class PermissionSetDialog_ViewBinding implements Unbinder {
  private PermissionSetDialog target;

  @UiThread
  public PermissionSetDialog_ViewBinding(PermissionSetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionSetDialog_ViewBinding(PermissionSetDialog target, View source) {
    this.target = target;

    // Throws if tv_set is missing from the layout or is not a TextView.
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSetDialog target = this.target;
    // unbind works once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSet = null;
  }
}
