/*
 * Binds VersionUpdateDialog's view fields to the views found by id in the inflated layout, and
 * wires both buttons to its onViewClicked. ButterKnife.bind in the dialog's onViewCreated creates
 * this binding; unbind later nulls the same fields and detaches both click listeners.
 */
package com.bellebex.baichuan.home.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class VersionUpdateDialog_ViewBinding implements Unbinder {
  private VersionUpdateDialog target;

  private View tvVersionUpdateView;
  private View tvCancelUpdateView;

  /**
   * Every lookup is required, so a layout missing any of the six ids fails here with an exception
   * naming the field, instead of leaving that field null.
   */
  @UiThread
  public VersionUpdateDialog_ViewBinding(final VersionUpdateDialog target, View source) {
    this.target = target;

    View view;
    target.tvVersionUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_version_update_content, "field 'tvVersionUpdateContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_version_update, "field 'tvVersionUpdate' and method 'onViewClicked'");
    target.tvVersionUpdate = Utils.castView(view, R.id.tv_version_update, "field 'tvVersionUpdate'", TextView.class);
    // The button view is kept so unbind can remove the listener set on it.
    tvVersionUpdateView = view;
    // Clicks pass through ButterKnife's debouncing listener to onViewClicked, which tells the two
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_update, "field 'tvCancelUpdate' and method 'onViewClicked'");
    target.tvCancelUpdate = Utils.castView(view, R.id.tv_cancel_update, "field 'tvCancelUpdate'", TextView.class);
    tvCancelUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flDownloadProgress = Utils.findRequiredViewAsType(source, R.id.fl_download_progress, "field 'flDownloadProgress'", FrameLayout.class);
    target.tvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'tvDownloadProgress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionUpdateDialog target = this.target;
    // A second unbind throws, because the first call clears the target reference before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionUpdateContent = null;
    target.tvVersionUpdate = null;
    target.tvCancelUpdate = null;
    target.flDownloadProgress = null;
    target.tvDownloadProgress = null;
    target.progressBar = null;

    // Detaching the listeners drops their references to the dialog held by the views.
    tvVersionUpdateView.setOnClickListener(null);
    tvVersionUpdateView = null;
    tvCancelUpdateView.setOnClickListener(null);
    tvCancelUpdateView = null;
  }
}
