/*
 * Connects GameAddStrategyActivity's fields and handlers to the views of its layout. It looks up
 * each required view and casts it into the matching field. It attaches a text watcher and
 * debounced click listeners that forward to the activity's methods. unbind reverses all of this
 * and may run only once.
 */
package com.bellebex.baichuan.game.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bellebex.baichuan.R;

public class GameAddStrategyActivity_ViewBinding implements Unbinder {
  private GameAddStrategyActivity target;

  private View etContentView;

  private TextWatcher etContentTextWatcher;

  private View tvSubmitView;

  private View qrbWeChatNameView;

  private View tvBackView;

  @UiThread
  public GameAddStrategyActivity_ViewBinding(GameAddStrategyActivity target) {
    // The default source is the window's decor view, so the content view must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameAddStrategyActivity_ViewBinding(final GameAddStrategyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onTextChange'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    // The view and the watcher are kept so unbind can remove exactly this watcher.
    etContentView = view;
    // Only onTextChanged forwards to the activity; it passes the full current text, which
    // onTextChange uses for the counter.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llSubmitLayout = Utils.findRequiredViewAsType(source, R.id.ll_submit_layout, "field 'llSubmitLayout'", LinearLayout.class);
    target.llSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_success_layout, "field 'llSuccessLayout'", LinearLayout.class);
    target.ivWeChatCode = Utils.findRequiredViewAsType(source, R.id.iv_we_chat_code, "field 'ivWeChatCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrb_we_chat_name, "field 'qrbWeChatName' and method 'onViewClicked'");
    target.qrbWeChatName = Utils.castView(view, R.id.qrb_we_chat_name, "field 'qrbWeChatName'", QMUIRoundButton.class);
    qrbWeChatNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_back has no field in the activity; its view is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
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
    GameAddStrategyActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvNum = null;
    target.llSubmitLayout = null;
    target.llSuccessLayout = null;
    target.ivWeChatCode = null;
    target.tvSubmit = null;
    target.qrbWeChatName = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    qrbWeChatNameView.setOnClickListener(null);
    qrbWeChatNameView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
