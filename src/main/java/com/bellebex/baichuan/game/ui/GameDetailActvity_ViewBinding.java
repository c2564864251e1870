/*
 * Binds the game detail screen's views into a GameDetailActvity and routes its clickable views to
 * that activity's onViewClicked(View). The constructor looks up each view by resource id under the
 * given root, type-checks it and stores it on the target. Nine clickable views are also kept in
 * this object's own fields so that unbind can later detach their listeners. unbind reverses the
 * constructor: it clears the target's view fields and the listeners, and it may succeed only once
 * per binding.
 */
package com.bellebex.baichuan.game.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.UIEmptyView;

public class GameDetailActvity_ViewBinding implements Unbinder {
    /**
     * Each View field here holds the exact object a listener was set on. Two of them, the play
     * view and the prompt exit view, have no field on the target at all, so these fields are the
     * only way unbind can reach them.
     */
    public View subscribeView;
    public GameDetailActvity target;
    public View noSubscribePlayView;
    public View newServerView;
    public View soonNewServerView;
    public View playView;
    public View newServer1View;
    public View soonNewServer1View;
    public View downloadProgressView;
    public View promptExitView;

    /**
     * ButterKnife's findRequiredView throws IllegalStateException when view has no descendant with
     * the id, and puts the quoted description in the message. A layout missing any id below
     * therefore fails here at bind time rather than leaving a null field for later code to trip
     * over.
     */
    public GameDetailActvity_ViewBinding(final GameDetailActvity target, View view) {
        this.target = target;
        // Bound with no type check, so the target field receives a plain View.
        target.flTitleHome = Utils.findRequiredView(view, R.id.fl_title_home, "field 'flTitleHome'");
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivGameCover = Utils.findRequiredViewAsType(view, R.id.iv_game_cover, "field 'ivGameCover'", QMUIRadiusImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(view, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.llGameLabels = Utils.findRequiredViewAsType(view, R.id.ll_game_labels, "field 'llGameLabels'", LinearLayout.class);
        target.tvGameDes = Utils.findRequiredViewAsType(view, R.id.tv_game_des, "field 'tvGameDes'", TextView.class);
        // Clickable views are first found as plain Views and then checked by castView. The uncast
        // reference is the one that gets the listener and is saved for unbind.
        View tvGameNewServerView = Utils.findRequiredView(view, R.id.tv_game_new_server, "field 'tvGameNewServer' and method 'onViewClicked'");
        target.tvGameNewServer = Utils.castView(tvGameNewServerView, R.id.tv_game_new_server, "field 'tvGameNewServer'", TextView.class);
        newServerView = tvGameNewServerView;
        // Every listener in this constructor forwards to the same target.onViewClicked and passes
        // the clicked view, so the activity has to tell the nine sources apart by that view.
        // DebouncingOnClickListener drops rapid repeat clicks before doClick is reached.
        tvGameNewServerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvGameSoonNewServerView = Utils.findRequiredView(view, R.id.tv_game_soon_new_server, "field 'tvGameSoonNewServer' and method 'onViewClicked'");
        target.tvGameSoonNewServer = Utils.castView(tvGameSoonNewServerView, R.id.tv_game_soon_new_server, "field 'tvGameSoonNewServer'", TextView.class);
        soonNewServerView = tvGameSoonNewServerView;
        tvGameSoonNewServerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvGameDetailSubscribeView = Utils.findRequiredView(view, R.id.tv_game_detail_subscribe, "field 'tvGameDetailSubscribe' and method 'onViewClicked'");
        target.tvGameDetailSubscribe = Utils.castView(tvGameDetailSubscribeView, R.id.tv_game_detail_subscribe, "field 'tvGameDetailSubscribe'", TextView.class);
        subscribeView = tvGameDetailSubscribeView;
        tvGameDetailSubscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvGameDetailPlayView = Utils.findRequiredView(view, R.id.tv_game_detail_play, "field 'tvGameDetailPlay' and method 'onViewClicked'");
        // The cast result is discarded: it only verifies that the play view is a TextView. The
        // activity keeps no field for it, so playView is the only reference to it held here.
        Utils.castView(tvGameDetailPlayView, R.id.tv_game_detail_play, "field 'tvGameDetailPlay'", TextView.class);
        playView = tvGameDetailPlayView;
        tvGameDetailPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvGameNewServer1View = Utils.findRequiredView(view, R.id.tv_game_new_server1, "field 'tvGameNewServer1' and method 'onViewClicked'");
        target.tvGameNewServer1 = Utils.castView(tvGameNewServer1View, R.id.tv_game_new_server1, "field 'tvGameNewServer1'", TextView.class);
        newServer1View = tvGameNewServer1View;
        tvGameNewServer1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvGameSoonNewServer1View = Utils.findRequiredView(view, R.id.tv_game_soon_new_server1, "field 'tvGameSoonNewServer1' and method 'onViewClicked'");
        target.tvGameSoonNewServer1 = Utils.castView(tvGameSoonNewServer1View, R.id.tv_game_soon_new_server1, "field 'tvGameSoonNewServer1'", TextView.class);
        soonNewServer1View = tvGameSoonNewServer1View;
        tvGameSoonNewServer1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llDetailTop = Utils.findRequiredViewAsType(view, R.id.ll_detail_top, "field 'llDetailTop'", LinearLayout.class);
        // Like flTitleHome, this is bound as a plain View without a type check.
        target.llDetailTop1 = Utils.findRequiredView(view, R.id.ll_detail_top1, "field 'llDetailTop1'");
        target.flDownloadPrompt = Utils.findRequiredViewAsType(view, R.id.fl_download_prompt, "field 'flDownloadPrompt'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
        target.tvDownloadProgress = Utils.findRequiredViewAsType(view, R.id.tv_download_progress, "field 'tvDownloadProgress'", TextView.class);
        View llDownloadProgressView = Utils.findRequiredView(view, R.id.ll_download_progress, "field 'llDownloadProgress' and method 'onViewClicked'");
        target.llDownloadProgress = Utils.castView(llDownloadProgressView, R.id.ll_download_progress, "field 'llDownloadProgress'", LinearLayout.class);
        downloadProgressView = llDownloadProgressView;
        llDownloadProgressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ivPromptExitView = Utils.findRequiredView(view, R.id.iv_prompt_exit, "field 'ivPromptExit' and method 'onViewClicked'");
        // This is a type check only; the activity has no field for the exit icon.
        Utils.castView(ivPromptExitView, R.id.iv_prompt_exit, "field 'ivPromptExit'", ImageView.class);
        promptExitView = ivPromptExitView;
        ivPromptExitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPlaceholder = Utils.findRequiredViewAsType(view, R.id.tv_placeholder, "field 'tvPlaceholder'", ImageView.class);
        target.errorView = Utils.findRequiredViewAsType(view, R.id.view_error, "field 'errorView'", UIEmptyView.class);
        target.rvGameStrategy = Utils.findRequiredViewAsType(view, R.id.rv_game_strategy, "field 'rvGameStrategy'", RecyclerView.class);
        target.appbarGameDetail = Utils.findRequiredViewAsType(view, R.id.appbar_game_detail, "field 'appbarGameDetail'", AppBarLayout.class);
        View tvGameDetailNoSubscribePlayView = Utils.findRequiredView(view, R.id.tv_game_detail_no_subscribe_play, "field 'tvGameDetailNoSubscribePlay' and method 'onViewClicked'");
        target.tvGameDetailNoSubscribePlay = Utils.castView(tvGameDetailNoSubscribePlayView, R.id.tv_game_detail_no_subscribe_play, "field 'tvGameDetailNoSubscribePlay'", TextView.class);
        noSubscribePlayView = tvGameDetailNoSubscribePlayView;
        tvGameDetailNoSubscribePlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target before anything else means a second call finds null and reaches the
        // throw.
        GameDetailActvity target = this.target;
        if (target != null) {
            this.target = null;
            // The view fields are nulled so the activity stops referencing the view tree after
            // unbinding.
            target.flTitleHome = null;
            target.refreshLayout = null;
            target.ivGameCover = null;
            target.tvGameName = null;
            target.llGameLabels = null;
            target.tvGameDes = null;
            target.tvGameNewServer = null;
            target.tvGameSoonNewServer = null;
            target.tvGameDetailSubscribe = null;
            target.tvGameNewServer1 = null;
            target.tvGameSoonNewServer1 = null;
            target.llDetailTop = null;
            target.llDetailTop1 = null;
            target.flDownloadPrompt = null;
            target.progressBar = null;
            target.tvDownloadProgress = null;
            target.llDownloadProgress = null;
            target.tvPlaceholder = null;
            target.errorView = null;
            target.rvGameStrategy = null;
            target.appbarGameDetail = null;
            target.tvGameDetailNoSubscribePlay = null;
            // Listeners are removed because each anonymous listener captures target. These fields
            // cannot be null here, because the constructor either assigned all nine of them or
            // threw before the object existed.
            newServerView.setOnClickListener(null);
            newServerView = null;
            soonNewServerView.setOnClickListener(null);
            soonNewServerView = null;
            subscribeView.setOnClickListener(null);
            subscribeView = null;
            playView.setOnClickListener(null);
            playView = null;
            newServer1View.setOnClickListener(null);
            newServer1View = null;
            soonNewServer1View.setOnClickListener(null);
            soonNewServer1View = null;
            downloadProgressView.setOnClickListener(null);
            downloadProgressView = null;
            promptExitView.setOnClickListener(null);
            promptExitView = null;
            noSubscribePlayView.setOnClickListener(null);
            noSubscribePlayView = null;
            return;
        }
        // This is reached on a second unbind, or on any call made after the target has been
        // cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
