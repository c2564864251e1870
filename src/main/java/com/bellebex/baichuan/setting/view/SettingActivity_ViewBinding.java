package com.bellebex.baichuan.setting.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SettingActivity's two text views and its clear-cache and quit click targets.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    public View clearCacheView;
    public View quitView;
    public SettingActivity target;

    public SettingActivity_ViewBinding(final SettingActivity target, View view) {
        this.target = target;
        View view2 = Utils.findRequiredView(view, 2131231056, "field 'rlClear' and method 'onViewClicked'");
        // rlClear is cast only to check its type. clearCacheView is the only reference kept.
        Utils.castView(view2, 2131231056, "field 'rlClear'", RelativeLayout.class);
        clearCacheView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(view, 2131231227, "field 'tvVersion'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(view, 2131231162, "field 'tvCache'", TextView.class);
        // The quit view is bound only for its click, calling onQuit(). No field on the activity
        // receives it.
        View view3 = Utils.findRequiredView(view, 2131231202, "method 'onQuit'");
        quitView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuit();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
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
