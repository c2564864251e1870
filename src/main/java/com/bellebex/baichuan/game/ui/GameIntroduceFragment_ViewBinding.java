/*
 * Finds the two views of GameIntroduceFragment's layout and assigns them to its fields, then
 * clears them in unbind.
 */
package com.bellebex.baichuan.game.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellebex.baichuan.R;

public class GameIntroduceFragment_ViewBinding implements Unbinder {
  private GameIntroduceFragment target;

  /**
   * The source is the fragment's inflated root view; either lookup throws if its id is missing or
   * its view has the wrong class.
   */
  @UiThread
  public GameIntroduceFragment_ViewBinding(GameIntroduceFragment target, View source) {
    this.target = target;

    target.rvGameDesImgs = Utils.findRequiredViewAsType(source, R.id.rv_game_des_imgs, "field 'rvGameDesImgs'", RecyclerView.class);
    target.tvGameDes = Utils.findRequiredViewAsType(source, R.id.tv_game_des, "field 'tvGameDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameIntroduceFragment target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGameDesImgs = null;
    target.tvGameDes = null;
  }
}
