/*
 * Writes three views from the inflated layout into the fragment's fields, the refresh layout and
 * two lists, and nulls them again in unbind, which may run only once.
 */
package com.bellebex.baichuan.openserver.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;

/**
 * Binds OpenServerFragment's refresh layout, time list and server list.
 */
public class OpenServerFragment_ViewBinding implements Unbinder {
    private OpenServerFragment target;

    @UiThread
    public OpenServerFragment_ViewBinding(OpenServerFragment target, View source) {
        this.target = target;

        target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
        // rclTime and rclContent are both RecyclerViews told apart only by id, so swapping the ids
        // would bind the wrong list without any error.
        target.rclTime = Utils.findRequiredViewAsType(source, R.id.rcl_time, "field 'rclTime'", RecyclerView.class);
        target.rclContent = Utils.findRequiredViewAsType(source, R.id.rcl_content, "field 'rclContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenServerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeat unbind throws rather than silently
        // doing nothing.
        this.target = null;

        target.srlLayout = null;
        target.rclTime = null;
        target.rclContent = null;
    }
}
