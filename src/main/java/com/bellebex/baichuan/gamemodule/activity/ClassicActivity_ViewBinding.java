/*
 * Binds ClassicActivity's empty view, list and refresh layout to their fields by id, and clears
 * them again on unbind. A missing view or a view of the wrong type makes binding throw, naming the
 * field.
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
import com.bellebex.baichuan.widget.UIEmptyView;

public class ClassicActivity_ViewBinding implements Unbinder {
  private ClassicActivity target;

  @UiThread
  public ClassicActivity_ViewBinding(ClassicActivity target) {
    // With no root given, views are looked up in the window's decor view, so the content view must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassicActivity_ViewBinding(ClassicActivity target, View source) {
    this.target = target;

    target.mUIEmptyView = Utils.findRequiredViewAsType(source, R.id.ui_empty, "field 'mUIEmptyView'", UIEmptyView.class);
    target.rclView = Utils.findRequiredViewAsType(source, R.id.rcl_view, "field 'rclView'", RecyclerView.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassicActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released when the activity is gone.
    target.mUIEmptyView = null;
    target.rclView = null;
    target.srlLayout = null;
  }
}
