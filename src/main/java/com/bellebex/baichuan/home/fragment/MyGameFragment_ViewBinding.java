/*
 * Connects MyGameFragment's annotated view fields to views found by id under the given root, and
 * routes clicks on the settings icon to onViewClicked through a debouncing listener that drops
 * rapid repeat clicks. unbind nulls those fields and detaches the click listener. A second unbind
 * throws IllegalStateException, because the first call clears the target reference.
 */
package com.bellebex.baichuan.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.CustomTabLayout;

public class MyGameFragment_ViewBinding implements Unbinder {
    private MyGameFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View ivSettingView;

    @UiThread
    public MyGameFragment_ViewBinding(final MyGameFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is of
        // another type, so a layout change surfaces here.
        target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", QMUIRadiusImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tabUserContent = Utils.findRequiredViewAsType(source, R.id.tab_user_content, "field 'tabUserContent'", CustomTabLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        target.vpLayout = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'vpLayout'", QMUIViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeated unbind hits the check
        // above instead of running twice.
        this.target = null;

        target.rivHead = null;
        target.tvName = null;
        target.tabUserContent = null;
        target.appBar = null;
        target.coordinatorlayout = null;
        target.vpLayout = null;

        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
    }
}
