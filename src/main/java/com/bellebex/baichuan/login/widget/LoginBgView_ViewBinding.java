/*
 * Binds LoginBgView's five view fields from a view tree and sends clicks on its three clickable
 * views to onViewClicked. It keeps references to those three views so that unbind can detach their
 * click listeners as well as null out the fields.
 */
package com.bellebex.baichuan.login.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class LoginBgView_ViewBinding implements Unbinder {
  private LoginBgView target;

  private View registerAgreementSelectorView;

  private View registerAgreementView;

  private View privacyAgreementView;

  @UiThread
  public LoginBgView_ViewBinding(LoginBgView target) {
    // Uses the LoginBgView itself as the search root, because init inflates the layout into it.
    this(target, target);
  }

  @UiThread
  public LoginBgView_ViewBinding(final LoginBgView target, View source) {
    this.target = target;

    View view;
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    // The raw View is kept before the cast so that the click listener can be set on it and removed
    // later.
    view = Utils.findRequiredView(source, R.id.tv_register_agreement_selector, "field 'tvRegisterAgreementSelector' and method 'onViewClicked'");
    target.tvRegisterAgreementSelector = Utils.castView(view, R.id.tv_register_agreement_selector, "field 'tvRegisterAgreementSelector'", TextView.class);
    registerAgreementSelectorView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a fast double tap does not
    // toggle the selector twice or open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement' and method 'onViewClicked'");
    target.tvRegisterAgreement = Utils.castView(view, R.id.tv_register_agreement, "field 'tvRegisterAgreement'", TextView.class);
    registerAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout container is bound only as a field and gets no click handler.
    target.llRegisterAgreementLayout = Utils.findRequiredViewAsType(source, R.id.ll_register_agreement_layout, "field 'llRegisterAgreementLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement' and method 'onViewClicked'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBgView target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginTitle = null;
    target.tvRegisterAgreementSelector = null;
    target.tvRegisterAgreement = null;
    target.llRegisterAgreementLayout = null;
    target.tvPrivacyAgreement = null;

    // Detaching the listeners stops the views from calling onViewClicked on a view whose fields
    // are now null.
    registerAgreementSelectorView.setOnClickListener(null);
    registerAgreementSelectorView = null;
    registerAgreementView.setOnClickListener(null);
    registerAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
