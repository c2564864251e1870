/*
 * Fills the three TextView fields of AgreementPrivacyDialog from a view tree and clears them again
 * on unbind. ButterKnife.bind(target, source) calls the two-argument constructor with the inflated
 * content view. The one-argument form searches the dialog's own window decor instead.
 */
package com.bellebex.baichuan.home.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class AgreementPrivacyDialog_ViewBinding implements Unbinder {
  private AgreementPrivacyDialog target;

  @UiThread
  public AgreementPrivacyDialog_ViewBinding(AgreementPrivacyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementPrivacyDialog_ViewBinding(AgreementPrivacyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, and names the field
    // in its message.
    target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementPrivacyDialog target = this.target;
    // Clearing works once per binding; a second unbind fails here instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDismiss = null;
    target.tvExit = null;
    target.tvContent = null;
  }
}
