/*
 * Wires a HomeFragment to its layout. The constructor finds each view by id and assigns it to the
 * fragment, then routes taps on the two "more" links and the back-to-top image to the fragment's
 * onViewClicked through debounced listeners. Those three views are also held here so unbind can
 * detach their listeners after nulling every fragment view field. The constructor needs an
 * inflated layout on the UI thread, and unbind is valid only once.
 */
package com.bellebex.baichuan.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.CustomTabLayout;
import com.bellebex.baichuan.widget.UIEmptyView;
import com.youth.banner.Banner;

/**
 * Declared final, so no subclass can extend unbinding.
 */
public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds the raw clickable views, used only to remove their listeners in unbind.
   */
  private View tvNewServerMoreView;

  private View tvServerRankMoreView;

  private View ivHomeTopView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, and they name
    // the field in the message.
    target.rvHomeHotRecommend = Utils.findRequiredViewAsType(source, R.id.rv_home_hot_recommend, "field 'rvHomeHotRecommend'", RecyclerView.class);
    target.rvHomeAdRecommend = Utils.findRequiredViewAsType(source, R.id.rv_home_ad_recommend, "field 'rvHomeAdRecommend'", RecyclerView.class);
    target.llAdRecommend = Utils.findRequiredViewAsType(source, R.id.ll_ad_recommend, "field 'llAdRecommend'", LinearLayout.class);
    target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshHome'", SmartRefreshLayout.class);
    target.tvTitleHome = Utils.findRequiredViewAsType(source, R.id.tv_title_home, "field 'tvTitleHome'", TextView.class);
    target.ivHomeBg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'ivHomeBg'", ImageView.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.rvSelectionHome = Utils.findRequiredViewAsType(source, R.id.rv_selection_home, "field 'rvSelectionHome'", RecyclerView.class);
    // Found as a plain View and then cast, so the same reference goes to the fragment field and to
    // tvNewServerMoreView.
    view = Utils.findRequiredView(source, R.id.tv_new_server_more, "field 'tvNewServerMore' and method 'onViewClicked'");
    target.tvNewServerMore = Utils.castView(view, R.id.tv_new_server_more, "field 'tvNewServerMore'", TextView.class);
    tvNewServerMoreView = view;
    // Debounced: further clicks are ignored until the listener's re-enable step runs on the main
    // thread, so a fast double tap reaches onViewClicked once. The view is passed along so the
    // shared handler can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewServertTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_server_title, "field 'tvNewServertTitle'", TextView.class);
    target.rvNewServer = Utils.findRequiredViewAsType(source, R.id.rv_new_server, "field 'rvNewServer'", RecyclerView.class);
    target.tabServerRank = Utils.findRequiredViewAsType(source, R.id.tab_server_rank, "field 'tabServerRank'", CustomTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_server_rank_more, "field 'tvServerRankMore' and method 'onViewClicked'");
    target.tvServerRankMore = Utils.castView(view, R.id.tv_server_rank_more, "field 'tvServerRankMore'", TextView.class);
    tvServerRankMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpServerRank = Utils.findRequiredViewAsType(source, R.id.vp_server_rank, "field 'vpServerRank'", ViewPager2.class);
    target.appbarHome = Utils.findRequiredViewAsType(source, R.id.appbar_home, "field 'appbarHome'", AppBarLayout.class);
    // The layout id iv_home_top binds to the fragment field ivHpmeTop, while this class keeps it
    // in ivHomeTopView. The quoted field name only feeds the error text.
    view = Utils.findRequiredView(source, R.id.iv_home_top, "field 'ivHpmeTop' and method 'onViewClicked'");
    target.ivHpmeTop = Utils.castView(view, R.id.iv_home_top, "field 'ivHpmeTop'", ImageView.class);
    ivHomeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners, so this class keeps no extra reference to
    // them.
    target.ivPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'errorView'", UIEmptyView.class);
    target.ivRecommend1 = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend1, "field 'ivRecommend1'", ImageView.class);
    target.ivRecommend2 = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend2, "field 'ivRecommend2'", ImageView.class);
    target.ivRecommend3 = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend3, "field 'ivRecommend3'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding the view tree after unbinding.
    target.rvHomeHotRecommend = null;
    target.rvHomeAdRecommend = null;
    target.llAdRecommend = null;
    target.refreshHome = null;
    target.tvTitleHome = null;
    target.ivHomeBg = null;
    target.bannerHome = null;
    target.rvSelectionHome = null;
    target.tvNewServerMore = null;
    target.tvNewServertTitle = null;
    target.rvNewServer = null;
    target.tabServerRank = null;
    target.tvServerRankMore = null;
    target.vpServerRank = null;
    target.appbarHome = null;
    target.ivHpmeTop = null;
    target.ivPlaceholder = null;
    target.errorView = null;
    target.ivRecommend1 = null;
    target.ivRecommend2 = null;
    target.ivRecommend3 = null;

    // Detaching each listener removes the fragment reference it captured from the views. These
    // fields were all set in the constructor, which throws rather than leaving one null.
    tvNewServerMoreView.setOnClickListener(null);
    tvNewServerMoreView = null;
    tvServerRankMoreView.setOnClickListener(null);
    tvServerRankMoreView = null;
    ivHomeTopView.setOnClickListener(null);
    ivHomeTopView = null;
  }
}
