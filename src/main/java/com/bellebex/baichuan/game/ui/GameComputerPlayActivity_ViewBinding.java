/*
 * Connects GameComputerPlayActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each view by id and casts it into the activity's fields. It
 * gives the three clickable views a debouncing listener that forwards to onViewClicked, and keeps
 * those three views so that unbind can detach the listeners. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.bellebex.baichuan.game.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bellebex.baichuan.R;

public class GameComputerPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private GameComputerPlayActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners. The WeChat and QQ
   * views have no matching activity field.
   */
  private View tvWeChatView;

  private View tvForgetPasswordView;

  private View tvQqView;

  @UiThread
  public GameComputerPlayActivity_ViewBinding(GameComputerPlayActivity target) {
    // Binds against the activity's decor view, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameComputerPlayActivity_ViewBinding(final GameComputerPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.tvGameVest = Utils.findRequiredViewAsType(source, R.id.tv_gameVest, "field 'tvGameVest'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOfficialWeb = Utils.findRequiredViewAsType(source, R.id.tv_officialWeb, "field 'tvOfficialWeb'", TextView.class);
    target.tvDownAddress = Utils.findRequiredViewAsType(source, R.id.tv_downAddress, "field 'tvDownAddress'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast into the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forgetPassword, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGameCover = Utils.findRequiredViewAsType(source, R.id.iv_game_cover, "field 'ivGameCover'", QMUIRadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_weChat, "method 'onViewClicked'");
    tvWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    tvQqView = view;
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
    GameComputerPlayActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameVest = null;
    target.tvName = null;
    target.tvOfficialWeb = null;
    target.tvDownAddress = null;
    target.tvAccount = null;
    target.tvForgetPassword = null;
    target.ivGameCover = null;

    // Removing the listeners means these views no longer hold the anonymous listeners that
    // reference the activity.
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvWeChatView.setOnClickListener(null);
    tvWeChatView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
  }
}
