/*
 * Fills the fragment's list and refresh-layout fields from the inflated view and clears them on
 * unbind, so the fragment must not use them after unbinding. A second unbind throws.
 */
package com.bellebex.baichuan.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;

/**
 * Binds UserContentFragment's list and refresh layout.
 */
public class UserContentFragment_ViewBinding implements Unbinder {
    private UserContentFragment target;

    @UiThread
    public UserContentFragment_ViewBinding(UserContentFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is absent or the view is of another type.
        target.rclView = Utils.findRequiredViewAsType(source, R.id.rcl_view, "field 'rclView'", RecyclerView.class);
        target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind fail the null check.
        this.target = null;

        target.rclView = null;
        target.srlLayout = null;
    }
}
