/*
 * Connects ShareDialog's four views to its fields and sends clicks on each of them to
 * onViewClicked through debouncing listeners. Each clicked view is also kept in its own field, so
 * that unbind can remove the listeners and clear every reference.
 */
package com.bellebex.baichuan.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widget.CustomDrawableTextView;
import com.bellebex.baichuan.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View tvShareWxClickView;

  private View tvShareWxcircleClickView;

  private View tvShareQqClickView;

  private View tvCancelClickView;

  /**
   * Must run on the UI thread against the inflated layout. findRequiredView throws with a message
   * naming the field when an id is absent.
   */
  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'onViewClicked'");
    target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", CustomDrawableTextView.class);
    tvShareWxClickView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so one burst of clicks reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wxcircle, "field 'tvShareWxcircle' and method 'onViewClicked'");
    target.tvShareWxcircle = Utils.castView(view, R.id.tv_share_wxcircle, "field 'tvShareWxcircle'", CustomDrawableTextView.class);
    tvShareWxcircleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'tvShareQq' and method 'onViewClicked'");
    target.tvShareQq = Utils.castView(view, R.id.tv_share_qq, "field 'tvShareQq'", CustomDrawableTextView.class);
    tvShareQqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException. After that, the
   * dialog's fields are nulled and each listener is detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareWx = null;
    target.tvShareWxcircle = null;
    target.tvShareQq = null;
    target.tvCancel = null;

    tvShareWxClickView.setOnClickListener(null);
    tvShareWxClickView = null;
    tvShareWxcircleClickView.setOnClickListener(null);
    tvShareWxcircleClickView = null;
    tvShareQqClickView.setOnClickListener(null);
    tvShareQqClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
  }
}
