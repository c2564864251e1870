/*
 * Binds the three views of BaseWebViewActivity into its fields by id and clears them again on
 * unbind. Every lookup is required, so a layout missing any of the ids fails at bind time, and the
 * error names the quoted field.
 */
package com.bellebex.baichuan.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.ScrollWebView;
import com.bellebex.baichuan.widget.TopBarView;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    // Binding to the activity searches its whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ScrollWebView.class);
    target.bgView = Utils.findRequiredView(source, R.id.fl_title_home, "field 'bgView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.webView = null;
    target.bgView = null;
  }
}
