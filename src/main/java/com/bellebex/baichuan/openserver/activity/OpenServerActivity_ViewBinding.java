/*
 * Butter Knife view binding for OpenServerActivity. The constructor looks up the tab layout, the
 * pager and the placeholder image by id under the given root, by default the window's decor view,
 * and stores them in the activity's fields. unbind clears those fields and drops the activity.
 */
package com.bellebex.baichuan.openserver.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.CustomTabLayout;

public class OpenServerActivity_ViewBinding implements Unbinder {
  private OpenServerActivity target;

  @UiThread
  public OpenServerActivity_ViewBinding(OpenServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenServerActivity_ViewBinding(OpenServerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so the layout must
    // hold all three ids.
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", CustomTabLayout.class);
    target.vpLayout = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'vpLayout'", QMUIViewPager.class);
    target.ivPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenServerActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the target was already cleared by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabContent = null;
    target.vpLayout = null;
    target.ivPlaceholder = null;
  }
}
