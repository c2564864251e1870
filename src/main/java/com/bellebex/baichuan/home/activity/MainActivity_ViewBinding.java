/*
 * Connects MainActivity's view fields and its tab click handler to views in a given view tree, and
 * reverses that wiring in unbind. The constructor looks up each bound view by id, stores it on the
 * activity and attaches a click listener to each of the three tab frames. unbind clears those
 * fields and listeners and succeeds only once.
 */
package com.bellebex.baichuan.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.bellebex.baichuan.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View flMainHomeClickView;

  private View flMainMygameClickView;

  private View flMainGameLibraryClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, its window's decor view is the tree searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when an id is missing, so the layout
    // must contain every bound id.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", QMUIViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_main_home, "field 'flMainHome' and method 'onViewClicked'");
    target.flMainHome = Utils.castView(view, R.id.fl_main_home, "field 'flMainHome'", FrameLayout.class);
    // The clicked view is kept so unbind can remove its listener later.
    flMainHomeClickView = view;
    // The debouncing listener routes clicks to onViewClicked and suppresses rapid repeat clicks;
    // all three tabs share that handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main_mygame, "field 'flMainMygame' and method 'onViewClicked'");
    target.flMainMygame = Utils.castView(view, R.id.fl_main_mygame, "field 'flMainMygame'", FrameLayout.class);
    flMainMygameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main_game_library, "field 'flMainGameLibrary' and method 'onViewClicked'");
    target.flMainGameLibrary = Utils.castView(view, R.id.fl_main_game_library, "field 'flMainGameLibrary'", FrameLayout.class);
    flMainGameLibraryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainHome = Utils.findRequiredViewAsType(source, R.id.tv_main_home, "field 'tvMainHome'", TextView.class);
    target.tvMainMygame = Utils.findRequiredViewAsType(source, R.id.tv_main_mygame, "field 'tvMainMygame'", TextView.class);
    target.tvMainGameLibrary = Utils.findRequiredViewAsType(source, R.id.tv_main_game_library, "field 'tvMainGameLibrary'", TextView.class);
    target.ivMainTop = Utils.findRequiredViewAsType(source, R.id.iv_main_top, "field 'ivMainTop'", ImageView.class);
    target.ivMainMyGame = Utils.findRequiredViewAsType(source, R.id.iv_main_my_game, "field 'ivMainMyGame'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.flMainHome = null;
    target.flMainMygame = null;
    target.flMainGameLibrary = null;
    target.tvMainHome = null;
    target.tvMainMygame = null;
    target.tvMainGameLibrary = null;
    target.ivMainTop = null;
    target.ivMainMyGame = null;

    // Detaching the listeners stops clicks from reaching the activity once its fields are null.
    flMainHomeClickView.setOnClickListener(null);
    flMainHomeClickView = null;
    flMainMygameClickView.setOnClickListener(null);
    flMainMygameClickView = null;
    flMainGameLibraryClickView.setOnClickListener(null);
    flMainGameLibraryClickView = null;
  }
}
