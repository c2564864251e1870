/*
 * Finds the four views of activity_edition_detail by id, stores them in the activity's bound
 * fields and clears them again on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType throws when a view is missing or has the wrong type, and names the
 * field in its message.
 */
package com.bellebex.baichuan.gamemodule.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.TopBarView;
import com.bellebex.baichuan.widget.UIEmptyView;

public class EditionDetailActivity_ViewBinding implements Unbinder {
  private EditionDetailActivity target;

  @UiThread
  public EditionDetailActivity_ViewBinding(EditionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditionDetailActivity_ViewBinding(EditionDetailActivity target, View source) {
    this.target = target;

    target.tbvTitle = Utils.findRequiredViewAsType(source, R.id.tbv_title, "field 'tbvTitle'", TopBarView.class);
    target.rclView = Utils.findRequiredViewAsType(source, R.id.rcl_view, "field 'rclView'", RecyclerView.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    target.mUIEmptyView = Utils.findRequiredViewAsType(source, R.id.ui_empty, "field 'mUIEmptyView'", UIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditionDetailActivity target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tbvTitle = null;
    target.rclView = null;
    target.srlLayout = null;
    target.mUIEmptyView = null;
  }
}
