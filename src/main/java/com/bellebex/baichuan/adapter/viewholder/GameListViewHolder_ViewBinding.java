/*
 * Connects each of the fourteen GameListViewHolder fields to the view with the matching id in the
 * row, and clears them again on unbind. The constructor resolves every field in turn. unbind nulls
 * the same fields and may run only once per binding.
 */
package com.bellebex.baichuan.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.DrawableCenterTextview;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bellebex.baichuan.R;

public class GameListViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and serves as the guard against a second unbind.
   */
  private GameListViewHolder target;

  @UiThread
  public GameListViewHolder_ViewBinding(GameListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class, and the quoted field name appears in that message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llLabelLayout = Utils.findRequiredViewAsType(source, R.id.ll_label_layout, "field 'llLabelLayout'", LinearLayout.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.tv_serverTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tv_serverTime'", TextView.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", DrawableCenterTextview.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.rlFootView = Utils.findRequiredViewAsType(source, R.id.rl_foot_view, "field 'rlFootView'", RelativeLayout.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    target.tvGameVest = Utils.findRequiredViewAsType(source, R.id.tv_gameVest, "field 'tvGameVest'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListViewHolder target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views, so any use of them afterwards
    // throws NullPointerException.
    target.ivIcon = null;
    target.tvName = null;
    target.llLabelLayout = null;
    target.tvServer = null;
    target.tv_serverTime = null;
    target.tvOperation = null;
    target.tvRank = null;
    target.ivRank = null;
    target.tv_head = null;
    target.rlFootView = null;
    target.tvPlayTime = null;
    target.tvDistrict = null;
    target.tvGameVest = null;
    target.llLayout = null;
  }
}
