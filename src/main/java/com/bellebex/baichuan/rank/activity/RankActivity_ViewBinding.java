/*
 * Binds RankActivity's four view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required, so a layout that lacks one of the ids, or holds a different view type there,
 * fails while binding.
 */
package com.bellebex.baichuan.rank.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.CustomTabLayout;
import com.bellebex.baichuan.widget.UIEmptyView;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    target.tabRankContent = Utils.findRequiredViewAsType(source, R.id.tab_rank_content, "field 'tabRankContent'", CustomTabLayout.class);
    target.vpLayout = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'vpLayout'", QMUIViewPager.class);
    target.ivPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
    target.uiEmpty = Utils.findRequiredViewAsType(source, R.id.ui_empty, "field 'uiEmpty'", UIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // target doubles as the bound flag: it is nulled before the fields, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRankContent = null;
    target.vpLayout = null;
    target.ivPlaceholder = null;
    target.uiEmpty = null;
  }
}
