/*
 * Shows one game's detail screen, whose data comes from GameDetailPresenter, and ties its
 * download, install and play controls to the app-wide BcApkDownLoadViewModule. initData wires the
 * views and requests the first load. initObservers then renders each detail response and turns
 * download progress into a state. setDownloadState switches between the play/subscribe panel, the
 * progress bar and the install button, and onViewClicked acts on that state. A viewing-time event
 * is started on each process resume and ended by reportPlayDuration on process pause and on
 * destroy. The app bar offset listener slides the title bar and shows a compact header once the
 * page has scrolled far enough.
 */
package com.bellebex.baichuan.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;

import com.analytics.core.track.AnalyticsManager;
import com.growingio.android.sdk.collection.GrowingIO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.BaseActivity;
import com.common.base.BaseApplication;
import com.common.fixed.FixedLinearLayoutManager;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.ApkInstallUtil;
import com.common.util.AppInfoUtils;
import com.common.util.GlideUtils;
import com.common.util.TokenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.viewholder.GameListViewHolder;
import com.bellebex.baichuan.bean.entity.GameDetailEntity;
import com.bellebex.baichuan.bean.entity.ServerTimeEntity;
import com.bellebex.baichuan.game.GameSubscribeDialogFragment;
import com.bellebex.baichuan.game.adapter.GameStrategeImgsAdapter;
import com.bellebex.baichuan.game.presenter.GameDetailPresenter;
import com.bellebex.baichuan.home.fragment.UserContentFragment;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.ui.ImagePreviewActivity;
import com.bellebex.baichuan.util.ApplicationUtil;
import com.bellebex.baichuan.util.FastOperationUtil;
import com.bellebex.baichuan.viewmodule.BcApkDownLoadViewModule;
import com.bellebex.baichuan.widget.UIEmptyView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Presenter-backed screen; the presenter's LiveData holds the latest response, which the click
 * handlers and setDownloadState read back.
 */
public class GameDetailActvity extends BaseActivity<GameDetailPresenter> {

    /**
     * View references used by the methods below; none of them is assigned in this class, so they
     * must be bound before initData runs.
     */
    public View flTitleHome;
    public QMUIRadiusImageView ivGameCover;
    public LinearLayout llDownloadProgress;
    public LinearLayout llGameLabels;
    public View llDetailTop1;
    public LinearLayout llDetailTop;
    public ContentLoadingProgressBar progressBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView rvGameStrategy;
    public ImageView tvPlaceholder;
    public AppBarLayout appbarGameDetail;
    public TextView tvGameDetailNoSubscribePlay;
    public TextView tvGameDetailSubscribe;
    public TextView tvDownloadProgress;
    public TextView tvGameName;
    public TextView tvGameDes;
    public TextView tvGameNewServer;
    public TextView tvGameSoonNewServer;
    public TextView tvGameNewServer1;
    public TextView tvGameSoonNewServer1;
    public FrameLayout flDownloadPrompt;
    public UIEmptyView errorView;

    /** 0.初始 1.显示开玩/预约 2.下载中 3.可安装 */
    public int downloadState;
    /** 显示顶部信息栏的滚动阈值 */
    public int collapseOffset;

    /**
     * Game id read from the "id" extra in initData; it is 0 when the extra is absent, and that 0
     * is still sent to loadData, subscribe and launch.
     */
    public int gameId;

    /**
     * Registered on the process lifecycle, not this activity's, so it reacts to the whole app
     * going to the background or foreground, and onDestroy must remove it.
     */
    public LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // Each process pause ends the timed event with the current game's fields, and the next
            // resume restarts it, so time spent in the background is not counted.
            if (event == Lifecycle.Event.ON_PAUSE) {
                reportPlayDuration();
            } else if (event == Lifecycle.Event.ON_RESUME) {
                AnalyticsManager.getInstance().timedEvents.start(8, "游戏详情时长统计");
            }
        }
    };

    /**
     * Sets up the views and starts the first load; the load result is handled by the observer
     * registered in initObservers.
     */
    @Override
    public void initData() {
        // Sets a static flag on UserContentFragment; nothing in this class clears it.
        UserContentFragment.gameDetailOpened=true;
        gameId = getIntent().getIntExtra("id", 0);
        refreshLayout.setEnableLoadMore(false);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(layout -> mPresenter.loadData(gameId));
        // Pull-to-refresh and the error view's retry button both call the same loadData(gameId) as
        // the initial request.
        rvGameStrategy.setLayoutManager(new FixedLinearLayoutManager(this));
        // Image width passed to the adapter is the screen width minus the list's horizontal
        // padding and, when present, its margins. For example, a 1080 px screen with 16 px padding
        // on each side and 24 px margins gives 1080 - 32 - 48 = 1000.
        int myImgWidth = QMUIDisplayHelper.getScreenWidth(BaseApplication.getInstance())
                - rvGameStrategy.getPaddingStart() - rvGameStrategy.getPaddingEnd();
        ViewGroup.LayoutParams layoutParams = rvGameStrategy.getLayoutParams();
        // Margins are subtracted only when the layout params carry them; plain LayoutParams leave
        // the padding-only width.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            myImgWidth -= marginParams.getMarginStart() + marginParams.getMarginEnd();
        }
        rvGameStrategy.setAdapter(new GameStrategeImgsAdapter(myImgWidth));
        mPresenter.loadData(gameId);

        errorView.setBtnListener(view -> {
            // A retry tap that follows another too quickly is ignored.
            if (!FastOperationUtil.isFastOperation()) {
                mPresenter.loadData(gameId);
            }
        });

        // The MULTIPLY filter tints the indeterminate spinner with the primary colour.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        Drawable d = llDownloadProgress.getBackground();
        // The corner radius is applied only if the background is a GradientDrawable; other
        // drawables keep their own shape.
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setCornerRadius(QMUIDisplayHelper.dpToPx(17));
        }

        // Consumes touches on the error view itself so views underneath do not react while it is
        // shown.
        errorView.setOnTouchListener((v, event) -> true);
    }

    /**
     * Starts the first timed event and subscribes to the detail response and to the shared
     * download progress. The same timed event is restarted on process resume, and the observer is
     * added to the process lifecycle here.
     */
    @Override
    public void initObservers() {
        AnalyticsManager.getInstance().timedEvents.start(8, "游戏详情时长统计");
        // Runs for each response, including those from refresh and retry. A failure after an
        // earlier success leaves the old content on screen.
        mPresenter.getGameDetailEntityMutableLiveData().observe(this, response -> {
            if (HttpResultObserver.isHttpSuccess(response)) {
                GameDetailEntity payload = response.getEntity();

                // isExposure is set on the payload after tracking, so the same entity object is
                // reported only once even if the observer fires again with it.
                if (!payload.isExposure) {
                    String bcName = payload.getBcName();// 游戏名称
                    //上报游戏信息
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("游戏名称", bcName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Integer bcId = payload.getBcId();//游戏id
                    try {
                        jsonObject.put("游戏id", bcId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String labels = CommonUtils.formatLabels(payload.getLabelData());//游戏标签
                    try {
                        jsonObject.put("游戏标签", labels);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.isEmpty(jsonObject.toString())) {
                        GrowingIO.getInstance().track("进入游戏详情页");
                    } else {
                        GrowingIO.getInstance().track("进入游戏详情页", jsonObject);
                    }
                    payload.isExposure=true;
                }

                // Picks the starting download state in priority order: app installed → 1, APK file
                // already present → 3, download running → 2. Otherwise, with a "status" extra of
                // 1, a download is started and its state arrives later through the progress
                // observer; any other value gives 1.
                BcApkDownLoadViewModule downloadManager = BaseApplication.getAppScopeViewModel(BcApkDownLoadViewModule.class);
                if (AppInfoUtils.apkInstalled(getPackageName())) {
                    setDownloadState(1);
                } else if (downloadManager.apkExist()) {
                    setDownloadState(3);
                } else if (downloadManager.isDownloading()) {
                    setDownloadState(2);
                } else {
                    boolean openDownload = getIntent().getIntExtra("status", 0) == 1;
                    if (openDownload) {
                        downloadManager.startDownLoad(payload.getGameDownloadUrl());
                    } else {
                        setDownloadState(1);
                    }
                }

                // The extra play button is hidden whenever getIsHaveOpenGame is non-zero, and
                // shown only when it is exactly 0.
                tvGameDetailNoSubscribePlay.setVisibility(payload.getIsHaveOpenGame() != 0 ? View.GONE : View.VISIBLE);
                GlideUtils.load(payload.getBcLogoUrl(), ivGameCover);
                tvGameName.setText(payload.getBcName());
                tvGameDes.setText(payload.getOperatorName());

                // Each server line goes into two views. The second copies the first's text. A null
                // entry hides both, and a later entry shows them again.
                ServerTimeEntity newSever = payload.getServerEnd();
                if (newSever != null) {
                    tvGameNewServer.setText(newSever.getGameServerTime() + "\n"
                            + newSever.getGameServerName());
                    tvGameNewServer1.setText(tvGameNewServer.getText());
                    tvGameNewServer.setVisibility(View.VISIBLE);
                    tvGameNewServer1.setVisibility(View.VISIBLE);
                } else {
                    tvGameNewServer.setVisibility(View.GONE);
                    tvGameNewServer1.setVisibility(View.GONE);
                }

                ServerTimeEntity soonNewSever = payload.getServerStart();
                if (soonNewSever == null) {
                    tvGameSoonNewServer.setVisibility(View.GONE);
                    tvGameSoonNewServer1.setVisibility(View.GONE);
                } else {
                    tvGameSoonNewServer.setText(soonNewSever.getGameServerTime() + "\n"
                            + soonNewSever.getGameServerName());
                    tvGameSoonNewServer1.setText(tvGameSoonNewServer.getText());
                    tvGameSoonNewServer.setVisibility(View.VISIBLE);
                    tvGameSoonNewServer1.setVisibility(View.VISIBLE);
                }

                // Rebuilds the label row from the same label data that was formatted into the
                // exposure event above.
                GameListViewHolder.refreshLabelLayout(payload.getLabelData(), llGameLabels);

                RecyclerView.Adapter adapter = rvGameStrategy.getAdapter();
                if (adapter instanceof BaseQuickAdapter) {
                    BaseQuickAdapter imgsAdapter = (BaseQuickAdapter) adapter;
                    // The click listener is set again on each successful response; tapping an
                    // image opens the preview at that position with the adapter's full current
                    // list.
                    imgsAdapter.setOnItemClickListener((a, v, i) -> ImagePreviewActivity.start(this, i, (ArrayList) a.getData()));
                    imgsAdapter.setList(payload.getBcRaiders());
                }
                errorView.hide();

            } else if (mPresenter.getGameDetailEntity() == null) {
                // The error view appears only when the presenter holds no entity, so a failed
                // refresh never hides content that was loaded earlier.
                errorView.showError();
            }
            // Runs after success and failure alike, so the placeholder disappears and the
            // pull-to-refresh spinner stops in every case.
            tvPlaceholder.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        });

        // The progress LiveData belongs to the app-scope view model, so a download started
        // elsewhere also drives this screen. A value of 100 or more means finished (state 3);
        // anything lower keeps state 2 and rewrites the percentage text, e.g. 42 gives "正在下载中
        // (42%)".
        BaseApplication.getAppScopeViewModel(BcApkDownLoadViewModule.class).getDownloadProgressLiveData().observe(this, progress -> {
            if (progress >= 100) {
                setDownloadState(3);
            } else {
                setDownloadState(2);
                tvDownloadProgress.setText("正在下载中 (" + progress + "%)");
            }
        });
        // Must stay paired with the removeObserver in onDestroy; otherwise the process lifecycle
        // keeps this activity alive and keeps reporting for it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Moves the bottom controls to state 1, 2 or 3. Repeating the current state returns at once,
     * so the many progress updates at state 2 send the download exposure event only the first time
     * state 2 is entered. Any other value is stored but changes no views.
     */
    public final void setDownloadState(int newState) {
        if (downloadState == newState) {
            return;
        }
        downloadState = newState;
        // The subscribe button's parent container is what gets toggled, so every control inside
        // that container is shown or hidden together.
        switch (newState) {
            case 1:
                progressBar.setVisibility(View.GONE);
                llDownloadProgress.setVisibility(View.GONE);
                flDownloadPrompt.setVisibility(View.GONE);
                ((ViewGroup) tvGameDetailSubscribe.getParent()).setVisibility(View.VISIBLE);
                break;
            case 2:
                // Null before the first response arrives, and the entity is null while no load
                // has succeeded; then no exposure event is sent.
                BaseResponseBean<GameDetailEntity> responseBean = mPresenter.getGameDetailEntityMutableLiveData().getValue();
                if (responseBean != null && responseBean.getEntity() != null){
                    JSONObject jsonObject = new JSONObject();
                    Integer bcId = responseBean.getEntity().getBcId();
                    try {
                        jsonObject.put("游戏id", bcId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String bcName = responseBean.getEntity().getBcName();
                    try {
                        jsonObject.put("游戏名称", bcName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(jsonObject.toString())){
                        GrowingIO.getInstance().track("游戏详情-下载登录器-曝光");
                    }else {
                        GrowingIO.getInstance().track("游戏详情-下载登录器-曝光", jsonObject);
                    }
                }

                progressBar.setVisibility(View.VISIBLE);
                llDownloadProgress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                flDownloadPrompt.setVisibility(View.VISIBLE);
                ((ViewGroup) tvGameDetailSubscribe.getParent()).setVisibility(View.GONE);
                break;
            case 3:
                ((ViewGroup) tvGameDetailSubscribe.getParent()).setVisibility(View.GONE);
                llDownloadProgress.setVisibility(View.VISIBLE);
                flDownloadPrompt.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // State 3 reuses the progress row as an install button. Its click is handled under
                // ll_download_progress in onViewClicked.
                tvDownloadProgress.setText("安装" + getResources().getString(R.string.launcher_name));
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches taps by view id. The download-progress, play and subscribe branches track an
     * analytics event first and then act on the current download state or login.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_prompt_exit:
                flDownloadPrompt.setVisibility(View.GONE);
                break;
            case R.id.ll_download_progress:
                BaseResponseBean<GameDetailEntity> responseBean = mPresenter.getGameDetailEntityMutableLiveData().getValue();
                // Without any response yet there is nothing to report, so the install tap is
                // ignored.
                if (responseBean == null) return;
                BcApkDownLoadViewModule downloadViewModule = BaseApplication.getAppScopeViewModel(BcApkDownLoadViewModule.class);
                // Installs only when no download is running and the APK file exists, which matches
                // state 3. Taps during a download do nothing.
                if (downloadViewModule.isDownloading() || !downloadViewModule.apkExist()) {
                    return;
                }
                String eventName = "游戏详情-安装" + getResources().getString(R.string.launcher_name) + "点击";
                JSONObject jsonObject = new JSONObject();
                // The entity is null while no load has succeeded; the event then goes without
                // the game and the install still runs.
                GameDetailEntity entity = responseBean.getEntity();
                Integer bcId = entity == null ? null : entity.getBcId();
                try {
                    jsonObject.put("游戏id", bcId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String bcName = entity == null ? null : entity.getBcName();
                try {
                    jsonObject.put("游戏名称", bcName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(jsonObject.toString())){
                    GrowingIO.getInstance().track(eventName);
                }else {
                    GrowingIO.getInstance().track(eventName, jsonObject);
                }
                ApkInstallUtil.installNormal(downloadViewModule.getAbsoluteApkPath());
                break;
            // Login is required. Without it the login screen opens instead of the subscribe
            // dialog, which takes its game name from whatever text the name view currently shows.
            case R.id.tv_game_detail_subscribe: {
                JSONObject subscribeJson = new JSONObject();

                if (TextUtils.isEmpty(subscribeJson.toString())){
                    GrowingIO.getInstance().track("游戏详情-预约点击");
                }else {
                    GrowingIO.getInstance().track("游戏详情-预约点击", subscribeJson);
                }


                if (!TokenUtils.isLogin()) {
                    LoginActivity.start(this);
                } else {
                    FragmentManager fm = getSupportFragmentManager();
                    GameSubscribeDialogFragment.showSubscribeDialog(this, fm, gameId, tvGameName.getText().toString(), null);
                }
                break;
            }
            // Both play buttons share this path, and both need a loaded entity because the launch
            // and download use its fields.
            case R.id.tv_game_detail_play:
            case R.id.tv_game_detail_no_subscribe_play:
                BaseResponseBean<GameDetailEntity> bean = mPresenter.getGameDetailEntityMutableLiveData().getValue();
                if (bean == null) return;
                GameDetailEntity data = bean.getEntity();
                if (data == null) return;
                JSONObject playClickJson = new JSONObject();
                Integer playBcId = data.getBcId();
                try {
                    playClickJson.put("游戏id", playBcId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String playBcName = data.getBcName();
                try {
                    playClickJson.put("游戏名称", playBcName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(playClickJson.toString())){
                    GrowingIO.getInstance().track("游戏详情-开玩按钮点击");
                }else {
                    GrowingIO.getInstance().track("游戏详情-开玩按钮点击", playClickJson);
                }

                // Order matters: login is checked first, then whether apkInstalled reports true
                // for this app's package name; only when both pass is the game launched, otherwise
                // the download starts.
                if (!TokenUtils.isLogin()) {
                    LoginActivity.start(this);
                } else if (AppInfoUtils.apkInstalled(getPackageName())) {
                    // The callback reports whether the launch worked, and the success event is
                    // tracked only when it did; a failed launch is not tracked.
                    ApplicationUtil.startBcApp(gameId, data.getBcName(), data.getOperatorId(), data.getOperatorName(), 0, success -> {
                        if (success) {
                            JSONObject playSuccessJson = new JSONObject();
                            Integer successBcId = data.getBcId();
                            try {
                                playSuccessJson.put("游戏id", successBcId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String successBcName = data.getBcName();
                            try {
                                playSuccessJson.put("游戏名称", successBcName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(playSuccessJson.toString())){
                                GrowingIO.getInstance().track("游戏详情-开玩成功");
                            }else {
                                GrowingIO.getInstance().track("游戏详情-开玩成功", playSuccessJson);
                            }
                        }
                    });
                } else {
                    BaseApplication.getAppScopeViewModel(BcApkDownLoadViewModule.class).startDownLoad(data.getGameDownloadUrl());
                    // Switching to state 2 right away shows the progress row before the first
                    // progress value arrives, and sends the download exposure event once.
                    setDownloadState(2);
                }
                break;
        }
    }

    /**
     * Ends the viewing-time event with the game's name and id. It does nothing while the presenter
     * has no entity, so a screen that never loaded ends no event.
     */
    public final void reportPlayDuration() {
        GameDetailEntity entity = mPresenter.getGameDetailEntity();
        if (entity == null) {
            return;
        }
        //上报游戏信息
        JSONObject jsonObject = new JSONObject();

        String bcName = entity.getBcName();// 游戏名称
        try {
            jsonObject.put("游戏名称", bcName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Integer bcId = entity.getBcId();//游戏id
        try {
            jsonObject.put("游戏id", bcId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(jsonObject.toString())) {
            AnalyticsManager.getInstance().endTimedEvent("游戏详情时长统计",null);
        } else {
            AnalyticsManager.getInstance().endTimedEvent("游戏详情时长统计",jsonObject);
        }
    }

    /**
     * Opens the detail screen for a game. A status of 1 starts the download automatically on the
     * first successful load, but only when nothing is installed, present or already downloading.
     */
    public static void start(Activity context, int gameId, int status) {
        Intent starter = new Intent(context, GameDetailActvity.class);
        starter.putExtra("status", status);
        starter.putExtra("id", gameId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_detail_launcher;
    }

    /**
     * Removes the process observer before the final report, so a process pause during teardown
     * cannot report a second time for this activity.
     */
    @Override
    public void onDestroy() {
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }
        reportPlayDuration();

        super.onDestroy();
    }

    /** 监听折叠部分的位置 */
    public AppBarLayout.OnOffsetChangedListener offsetChangedListener = (appBarLayout, verticalOffset) -> {
        // AppBarLayout reports offsets as zero or negative while collapsing, so negating gives the
        // scrolled distance in pixels.
        int offset = -verticalOffset;
        int titleHeight = flTitleHome.getHeight();
        // A zero height means the title has not been laid out yet; leaving early also postpones
        // computing collapseOffset.
        if (titleHeight == 0) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) flTitleHome.getLayoutParams();
        // The title slides up by the scrolled distance, capped at its own height, from a 42 dp
        // base margin. At 3x density (126 px) with a 120 px title, an offset of 50 gives 76 and an
        // offset of 200 gives 126 - 120 = 6.
        int topMargin = -Math.min(titleHeight, offset) + QMUIDisplayHelper.dpToPx(42);
        // The layout params are written back only when the margin changes, so scroll callbacks
        // with the same offset do not request another layout.
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            flTitleHome.setLayoutParams(layoutParams);
        }

        // collapseOffset is computed lazily on the first callback after layout, and that callback
        // does not toggle the header. If it comes out as 0 it is computed again on the next call.
        if (collapseOffset == 0) {
            // Rounded y of the detail block minus 10 dp. For example, y = 300.4 at 3x density
            // gives 300 - 30 = 270.
            collapseOffset = (int) (llDetailTop.getY() + 0.5f) - QMUIDisplayHelper.dpToPx(10);
        } else {
            // The compact header shows once the scrolled distance reaches the threshold and hides
            // again below it.
            if (offset >= collapseOffset) {
                llDetailTop1.setVisibility(View.VISIBLE);
            } else {
                llDetailTop1.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Removing the offset listener here pairs with adding it in onResume, so the listener is never
     * registered twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        appbarGameDetail.removeOnOffsetChangedListener(offsetChangedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks installation on each return to this screen, so an install finished in another
        // app switches the controls back to play/subscribe.
        if (AppInfoUtils.apkInstalled(getPackageName())) {
            setDownloadState(1);
        }
        appbarGameDetail.addOnOffsetChangedListener(offsetChangedListener);
    }
}
