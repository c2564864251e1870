/*
 * Binds SettingActivity's clear row and quit view to onViewClicked and onQuit, each through a
 * debouncing listener, and fills the activity's two text view fields. The views that received
 * listeners are kept here so unbind can detach them. unbind then clears the text view fields and
 * throws if it is called again.
 */
package com.bellebex.baichuan.setting.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public View clearCacheView;
    public View quitView;
    public SettingActivity target;

    public SettingActivity_ViewBinding(final SettingActivity target, View view) {
        this.target = target;
        View rlClear = Utils.findRequiredView(view, R.id.rl_clear, "field 'rlClear' and method 'onViewClicked'");
        // This is a type check only; the activity has no field for this row.
        Utils.castView(rlClear, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
        clearCacheView = rlClear;
        rlClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(view, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // Looked up without a cast, since only its click is used.
        View tvQuit = Utils.findRequiredView(view, R.id.tv_quit, "method 'onQuit'");
        quitView = tvQuit;
        tvQuit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuit();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // The first call clears target, so any later call skips this block and throws.
        if (target != null) {
            this.target = null;
            target.tvVersion = null;
            target.tvCache = null;
            clearCacheView.setOnClickListener(null);
            clearCacheView = null;
            quitView.setOnClickListener(null);
            quitView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
