/*
 * Wires a GameLibraryFragment to its layout. The constructor looks up each view by id, stores it
 * in the fragment's fields, and attaches debounced click listeners that forward to the fragment's
 * onViewClicked. Clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners after nulling the fragment's view fields. The constructor must run on the UI
 * thread against an inflated layout, and unbind may run only once per binding.
 */
package com.bellebex.baichuan.home.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widget.DrawableCenterTextview;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.home.widget.MaxHeightRecyclerView;
import com.bellebex.baichuan.widget.UIEmptyView;

public class GameLibraryFragment_ViewBinding implements Unbinder {
  private GameLibraryFragment target;

  /**
   * Each *View field keeps a clicked view, whether or not the fragment has a field for it, so that
   * its listener can be removed in unbind.
   */
  private View llTimeLayoutView;

  private View llVersionLayoutView;

  private View llPlayedLayoutView;

  private View llVersionNumLayoutView;

  private View tvAllSelectView;

  private View ivHomeTopView;

  private View ivShadeView;

  /**
   * Runs the lookups in order, and any failure throws before the remaining views are bound, which
   * leaves the fragment fields assigned so far in place.
   */
  @UiThread
  public GameLibraryFragment_ViewBinding(final GameLibraryFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type; the quoted
    // string names the field for that error message.
    target.gvProfession = Utils.findRequiredViewAsType(source, R.id.gv_profession, "field 'gvProfession'", GridView.class);
    target.gvVariation = Utils.findRequiredViewAsType(source, R.id.gv_variation, "field 'gvVariation'", GridView.class);
    target.rclList = Utils.findRequiredViewAsType(source, R.id.rcl_List, "field 'rclList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.uiEmpty = Utils.findRequiredViewAsType(source, R.id.ui_empty, "field 'uiEmpty'", UIEmptyView.class);
    target.llScreenLayout = Utils.findRequiredViewAsType(source, R.id.ll_screen_layout, "field 'llScreenLayout'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is looked up as a plain View first and cast afterwards, so the same reference
    // serves both the fragment field and the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.ll_time_layout, "field 'llTimeLayout' and method 'onViewClicked'");
    target.llTimeLayout = Utils.castView(view, R.id.ll_time_layout, "field 'llTimeLayout'", LinearLayout.class);
    llTimeLayoutView = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the main
    // thread, has run, so a quick double tap reaches onViewClicked once. The tapped view is passed
    // through so one handler can serve all seven clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version_layout, "field 'llVersionLayout' and method 'onViewClicked'");
    target.llVersionLayout = Utils.castView(view, R.id.ll_version_layout, "field 'llVersionLayout'", LinearLayout.class);
    llVersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlayed = Utils.findRequiredViewAsType(source, R.id.tv_played, "field 'tvPlayed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_played_layout, "field 'llPlayedLayout' and method 'onViewClicked'");
    target.llPlayedLayout = Utils.castView(view, R.id.ll_played_layout, "field 'llPlayedLayout'", LinearLayout.class);
    llPlayedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version_num_layout, "field 'llVersionNumLayout' and method 'onViewClicked'");
    target.llVersionNumLayout = Utils.castView(view, R.id.ll_version_num_layout, "field 'llVersionNumLayout'", LinearLayout.class);
    llVersionNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlcScreen = Utils.findRequiredViewAsType(source, R.id.rlc_screen, "field 'rlcScreen'", MaxHeightRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_allSelect, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_allSelect, "field 'tvAllSelect'", DrawableCenterTextview.class);
    tvAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_top, "field 'ivHomeTop' and method 'onViewClicked'");
    target.ivHomeTop = Utils.castView(view, R.id.iv_home_top, "field 'ivHomeTop'", ImageView.class);
    ivHomeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.ivVersion = Utils.findRequiredViewAsType(source, R.id.iv_version, "field 'ivVersion'", ImageView.class);
    target.ivPlayed = Utils.findRequiredViewAsType(source, R.id.iv_played, "field 'ivPlayed'", ImageView.class);
    target.ivVersionNum = Utils.findRequiredViewAsType(source, R.id.iv_version_num, "field 'ivVersionNum'", ImageView.class);
    // The shade view gets only a click listener and no fragment field, so afterwards it can be
    // reached only through ivShadeView.
    view = Utils.findRequiredView(source, R.id.iv_shade, "method 'onViewClicked'");
    ivShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLibraryFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view references stops it from holding on to the view hierarchy after
    // unbinding.
    target.gvProfession = null;
    target.gvVariation = null;
    target.rclList = null;
    target.refreshLayout = null;
    target.uiEmpty = null;
    target.llScreenLayout = null;
    target.tvTime = null;
    target.llTimeLayout = null;
    target.tvVersion = null;
    target.llVersionLayout = null;
    target.tvPlayed = null;
    target.llPlayedLayout = null;
    target.tvVersionNum = null;
    target.llVersionNumLayout = null;
    target.rlcScreen = null;
    target.tvAllSelect = null;
    target.appBar = null;
    target.ivHomeTop = null;
    target.ivTime = null;
    target.ivVersion = null;
    target.ivPlayed = null;
    target.ivVersionNum = null;

    // Each listener captures the fragment, so detaching it breaks the path from the views back to
    // the fragment. These fields are non-null here because the constructor either set all of them
    // or threw.
    llTimeLayoutView.setOnClickListener(null);
    llTimeLayoutView = null;
    llVersionLayoutView.setOnClickListener(null);
    llVersionLayoutView = null;
    llPlayedLayoutView.setOnClickListener(null);
    llPlayedLayoutView = null;
    llVersionNumLayoutView.setOnClickListener(null);
    llVersionNumLayoutView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    ivHomeTopView.setOnClickListener(null);
    ivHomeTopView = null;
    ivShadeView.setOnClickListener(null);
    ivShadeView = null;
  }
}
