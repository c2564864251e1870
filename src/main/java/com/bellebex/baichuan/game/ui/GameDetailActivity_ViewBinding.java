/*
 * Connects the views of a game detail screen to fields of GameDetailActivity and sends clicks on
 * ten of those views to its one onViewClicked handler, then undoes all of it in unbind. The
 * constructor looks up each required view by id under a root view, casting it when the field has a
 * type, and keeps a private reference to each clickable view so its listener can be removed later.
 * Every click passes through the ButterKnife DebouncingOnClickListener before reaching
 * onViewClicked, which must tell the views apart by the View it receives. unbind may run only once
 * per instance.
 */
package com.bellebex.baichuan.game.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.consecutivescroller.ConsecutiveScrollerLayout;
import com.bellebex.baichuan.widget.TopBarView;
import com.bellebex.baichuan.widget.UIEmptyView;

public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null also marks the binding as already
   * cleared.
   */
  private GameDetailActivity target;

  /**
   * These click-view fields exist only so unbind can detach listeners. Two of them, for
   * iv_top_bar_right_image and tv_game_detail_computer_play, have no matching field in the
   * activity.
   */
  private View tvGameNewServerClickView;

  private View tvGameSoonNewServerClickView;

  private View tvGameDetailSubscribeClickView;

  private View tvGameDetailPlayClickView;

  private View tvGameNewServer1ClickView;

  private View tvGameSoonNewServer1ClickView;

  private View tvGameDetailCollectClickView;

  private View tvStrategyAddClickView;

  private View ivTopBarRightImageClickView;

  private View tvGameDetailComputerPlayClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * otherwise the required lookups below throw.
   */
  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view, because each view is first found untyped, then
    // cast for the field, and then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another class, and the
    // quoted description goes into that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivGameCover = Utils.findRequiredViewAsType(source, R.id.iv_game_cover, "field 'ivGameCover'", QMUIRadiusImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.llGameLabels = Utils.findRequiredViewAsType(source, R.id.ll_game_labels, "field 'llGameLabels'", LinearLayout.class);
    target.tvGameDes = Utils.findRequiredViewAsType(source, R.id.tv_game_des, "field 'tvGameDes'", TextView.class);
    // Finding and casting are split here so that the same untyped view can both fill the typed
    // field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_game_new_server, "field 'tvGameNewServer' and method 'onViewClicked'");
    target.tvGameNewServer = Utils.castView(view, R.id.tv_game_new_server, "field 'tvGameNewServer'", TextView.class);
    tvGameNewServerClickView = view;
    // The listener calls the captured final target, not this.target, so it would still reach the
    // activity after unbind; unbind removes it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_soon_new_server, "field 'tvGameSoonNewServer' and method 'onViewClicked'");
    target.tvGameSoonNewServer = Utils.castView(view, R.id.tv_game_soon_new_server, "field 'tvGameSoonNewServer'", TextView.class);
    tvGameSoonNewServerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_detail_subscribe, "field 'tvGameDetailSubscribe' and method 'onViewClicked'");
    target.tvGameDetailSubscribe = Utils.castView(view, R.id.tv_game_detail_subscribe, "field 'tvGameDetailSubscribe'", TextView.class);
    tvGameDetailSubscribeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_detail_play, "field 'tvGameDetailPlay' and method 'onViewClicked'");
    target.tvGameDetailPlay = Utils.castView(view, R.id.tv_game_detail_play, "field 'tvGameDetailPlay'", TextView.class);
    tvGameDetailPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_new_server1, "field 'tvGameNewServer1' and method 'onViewClicked'");
    target.tvGameNewServer1 = Utils.castView(view, R.id.tv_game_new_server1, "field 'tvGameNewServer1'", TextView.class);
    tvGameNewServer1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_soon_new_server1, "field 'tvGameSoonNewServer1' and method 'onViewClicked'");
    target.tvGameSoonNewServer1 = Utils.castView(view, R.id.tv_game_soon_new_server1, "field 'tvGameSoonNewServer1'", TextView.class);
    tvGameSoonNewServer1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDetailTop = Utils.findRequiredViewAsType(source, R.id.ll_detail_top, "field 'llDetailTop'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class with this id is accepted.
    target.llDetailTop1 = Utils.findRequiredView(source, R.id.ll_detail_top1, "field 'llDetailTop1'");
    // Bound as an ImageView; the cast fails at bind time if the layout declares another class
    // under this id.
    target.tvPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'tvPlaceholder'", ImageView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'errorView'", UIEmptyView.class);
    target.nslWebView = Utils.findRequiredViewAsType(source, R.id.nsl_web_view, "field 'nslWebView'", WebView.class);
    target.appbarGameDetail = Utils.findRequiredViewAsType(source, R.id.appbar_game_detail, "field 'appbarGameDetail'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_game_detail_collect, "field 'tvGameDetailCollect' and method 'onViewClicked'");
    target.tvGameDetailCollect = Utils.castView(view, R.id.tv_game_detail_collect, "field 'tvGameDetailCollect'", TextView.class);
    tvGameDetailCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_strategy_add, "field 'tvStrategyAdd' and method 'onViewClicked'");
    target.tvStrategyAdd = Utils.castView(view, R.id.tv_strategy_add, "field 'tvStrategyAdd'", TextView.class);
    tvStrategyAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.csLayout = Utils.findRequiredViewAsType(source, R.id.cs_layout, "field 'csLayout'", ConsecutiveScrollerLayout.class);
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBarView, "field 'topBarView'", TopBarView.class);
    // This view gets only a listener and no activity field, so its description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_right_image, "method 'onViewClicked'");
    ivTopBarRightImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the top bar image, this view is tracked only here for its listener; the activity holds
    // no field for it.
    view = Utils.findRequiredView(source, R.id.tv_game_detail_computer_play, "method 'onViewClicked'");
    tvGameDetailComputerPlayClickView = view;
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
    GameDetailActivity target = this.target;
    // A second unbind call fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step throws, this binding counts as
    // released.
    this.target = null;

    target.refreshLayout = null;
    target.ivGameCover = null;
    target.tvGameName = null;
    target.llGameLabels = null;
    target.tvGameDes = null;
    target.tvGameNewServer = null;
    target.tvGameSoonNewServer = null;
    target.tvGameDetailSubscribe = null;
    target.tvGameDetailPlay = null;
    target.tvGameNewServer1 = null;
    target.tvGameSoonNewServer1 = null;
    target.llDetailTop = null;
    target.llDetailTop1 = null;
    target.tvPlaceholder = null;
    target.errorView = null;
    target.nslWebView = null;
    target.appbarGameDetail = null;
    target.tvGameDetailCollect = null;
    target.tvStrategyAdd = null;
    target.csLayout = null;
    target.topBarView = null;

    // Listeners are removed because each one holds the activity; a click after unbind would
    // otherwise call onViewClicked while the fields above are null.
    tvGameNewServerClickView.setOnClickListener(null);
    tvGameNewServerClickView = null;
    tvGameSoonNewServerClickView.setOnClickListener(null);
    tvGameSoonNewServerClickView = null;
    tvGameDetailSubscribeClickView.setOnClickListener(null);
    tvGameDetailSubscribeClickView = null;
    tvGameDetailPlayClickView.setOnClickListener(null);
    tvGameDetailPlayClickView = null;
    tvGameNewServer1ClickView.setOnClickListener(null);
    tvGameNewServer1ClickView = null;
    tvGameSoonNewServer1ClickView.setOnClickListener(null);
    tvGameSoonNewServer1ClickView = null;
    tvGameDetailCollectClickView.setOnClickListener(null);
    tvGameDetailCollectClickView = null;
    tvStrategyAddClickView.setOnClickListener(null);
    tvStrategyAddClickView = null;
    ivTopBarRightImageClickView.setOnClickListener(null);
    ivTopBarRightImageClickView = null;
    tvGameDetailComputerPlayClickView.setOnClickListener(null);
    tvGameDetailComputerPlayClickView = null;
  }
}
