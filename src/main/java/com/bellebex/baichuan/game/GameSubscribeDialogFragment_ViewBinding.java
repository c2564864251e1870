/*
 * Connects GameSubscribeDialogFragment to its views by id. The constructor fills the recycler and
 * refresh fields and routes tv_back clicks to onViewClicked; unbind clears all three again.
 */
package com.bellebex.baichuan.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;

public class GameSubscribeDialogFragment_ViewBinding implements Unbinder {
  private GameSubscribeDialogFragment target;

  private View tvBackView;

  @UiThread
  public GameSubscribeDialogFragment_ViewBinding(final GameSubscribeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, and the error message names the
    // field.
    target.rvGameSubscribe = Utils.findRequiredViewAsType(source, R.id.rv_game_subscribe, "field 'rvGameSubscribe'", RecyclerView.class);
    target.refreshServer = Utils.findRequiredViewAsType(source, R.id.refresh_server, "field 'refreshServer'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    // tvBackView keeps tv_back so unbind can detach its listener.
    tvBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one.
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
    GameSubscribeDialogFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGameSubscribe = null;
    target.refreshServer = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
