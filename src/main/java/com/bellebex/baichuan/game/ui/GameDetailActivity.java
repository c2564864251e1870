/*
 * Shows one game's detail page. The game id comes in the start intent, the presenter loads the
 * data, and LiveData observers fill the header, server times, labels and a web view with the
 * strategy page. Click handlers for play, reserve, collect and strategy are debounced, and most of
 * them ask for login first. Computer play for login type 0 first waits for a password check.
 * Scroll listeners slide the strategy button away while content moves and bring it back once idle.
 * They also show a pinned copy of the header row once the app bar has scrolled past it.
 */
package com.bellebex.baichuan.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.fixed.SimpleObservable;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.Convert;
import com.common.util.GlideUtils;
import com.common.util.ToastUtils;
import com.common.util.TokenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;
import com.bellebex.baichuan.bean.entity.GameDetailEntity;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.entity.ServerTimeEntity;
import com.bellebex.baichuan.bean.requestbean.AppReportReq;
import com.bellebex.baichuan.bean.requestbean.SubRepresent;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.consecutivescroller.ConsecutiveScrollerLayout;
import com.bellebex.baichuan.game.GameSubscribeDialogFragment;
import com.bellebex.baichuan.game.presenter.GameDetailPresenter;
import com.bellebex.baichuan.game.widget.GameAccountDialog;
import com.bellebex.baichuan.game.widget.GameSettingPasswordDialog;
import com.bellebex.baichuan.home.fragment.UserContentFragment;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.login.presenter.LoginPresenter;
import com.bellebex.baichuan.statistic.AppReportUtil;
import com.bellebex.baichuan.statistic.StatisticsUtil;
import com.bellebex.baichuan.util.ApplicationUtil;
import com.bellebex.baichuan.util.FastOperationUtil;
import com.bellebex.baichuan.util.ImageToast;
import com.bellebex.baichuan.util.ShareDialog;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.bellebex.baichuan.widget.TopBarView;
import com.bellebex.baichuan.widget.UIEmptyView;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameDetailActivity extends BaseActivity<GameDetailPresenter> {

    @BindView(R.id.tv_game_detail_collect)
    TextView tvGameDetailCollect;

    @BindView(R.id.tv_game_detail_subscribe)
    TextView tvGameDetailSubscribe;
    @BindView(R.id.tv_game_detail_play)
    TextView tvGameDetailPlay;

    @BindView(R.id.iv_game_cover)
    QMUIRadiusImageView ivGameCover;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_soon_new_server)
    TextView tvGameSoonNewServer;
    @BindView(R.id.tv_game_new_server)
    TextView tvGameNewServer;

    @BindView(R.id.tv_game_new_server1)
    TextView tvGameNewServer1;
    @BindView(R.id.tv_game_soon_new_server1)
    TextView tvGameSoonNewServer1;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_game_des)
    TextView tvGameDes;
    @BindView(R.id.ll_game_labels)
    LinearLayout llGameLabels;
    @BindView(R.id.nsl_web_view)
    WebView nslWebView;


    /**
     * Pending 800 ms timer that shows the strategy button again, set in moveButton and disposed
     * whenever another move arrives before it fires.
     */
    private Disposable mDisposable;
    /**
     * Visibility last applied to the strategy button. It starts true, so a first moveButton(true)
     * changes nothing and starts no animation.
     */
    private boolean isShow = true;

    @BindView(R.id.view_error)
    UIEmptyView errorView;

    /**
     * Game id read from the "id" extra, 0 when the extra is absent, and reused by every reload,
     * report and statistics event.
     */
    private int mGameId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_game_detail;
    }

    @Override
    public void initObservers() {
        // On success the views are filled and the error view is hidden. On failure the error view
        // shows only if the presenter holds no entity yet, so a failed pull-to-refresh keeps the
        // content already shown. Either way the placeholder is removed and the refresh spinner is
        // stopped.
        mPresenter.getGameDetailEntityMutableLiveData().observe(this, responseBean -> {
            if (HttpResultObserver.isHttpSuccessWithErrorToast(responseBean)) {
                setView(responseBean.getEntity());
                errorView.hide();
            } else if(mPresenter.getGameDetailEntity() == null ){
                errorView.showError();
            }
            tvPlaceholder.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        });
        // Receives the result of mPresenter.addCollect(); true means now collected and false means
        // removed. The button's selected state and text follow it.
        mPresenter.mCollectStatus.observe(this, status -> {//收藏 or 不收藏
            UserContentFragment.isReview = true;
            if (status) {
                StatisticsUtil.newGioBuilder("collectSucess")
                        .addGameName(gameName).addGameId("" + mGameId).build();
            }
            ImageToast.showToast(status ? "收藏成功" : "取消收藏成功");
            tvGameDetailCollect.setSelected(status);
            tvGameDetailCollect.setText(status ? "已收藏" : "收藏");
        });
        mUserViewModule = STApplication.getAppScopeViewModel(UserViewModule.class);
        // Shared app-scope user data. A successful update reloads the detail so flags tied to the
        // user, such as collection, are refreshed.
        mUserViewModule.userData.observe(this, responseBean -> {
            if (responseBean.isStatus()) {
                mPresenter.loadData(mGameId);
                // A non-empty LoginPresenter.password makes the account dialog show once with the
                // user name and that password. Clearing it afterwards keeps later updates from
                // showing the dialog again.
                if (TextUtils.isEmpty(LoginPresenter.password)) {
                    return;
                }
                GameAccountDialog accountDialog = new GameAccountDialog(this)
                        .build(responseBean.getEntity().getUserName(), LoginPresenter.password);
                accountDialog.show();
                LoginPresenter.password = "";
            }
        });
        // Result of the password check started in computerPlay. The loading dialog shown there is
        // dismissed first. An entity of 0 asks the user to set a password; any other value goes
        // straight to computer play.
        mPresenter.mUpdatePassword.observe(this, responseBean -> {
            dismissLoadingDialog();
            if (responseBean.isStatus()) {
                if (responseBean.getEntity() == 0) {
                    GameSettingPasswordDialog settingPasswordDialog = new GameSettingPasswordDialog(this)
                            .build();
                    settingPasswordDialog.show();
                } else {
                    toComputerPlay();
                }
            } else {
                ToastUtils.show(responseBean.getMsg());
            }
        });
    }

    private UserViewModule mUserViewModule;

    @BindView(R.id.appbar_game_detail)
    AppBarLayout appbarGameDetail;
    @BindView(R.id.tv_strategy_add)
    TextView tvStrategyAdd;

    @BindView(R.id.tv_placeholder)
    ImageView tvPlaceholder;

    @BindView(R.id.topBarView)
    TopBarView topBarView;

    @BindView(R.id.ll_detail_top)
    LinearLayout llDetailTop;


    @BindView(R.id.ll_detail_top1)
    View llDetailTop1;
    /**
     * Scroll distance in px at which the pinned header copy appears. It is computed on the first
     * app bar offset callback, and 0 means not yet computed.
     */
    private int mScrollTopY;
    /**
     * Last state reported by csLayout; moveButton treats 0 as idle.
     */
    private int mScrollState;//滚动状态


    @Override
    public void initData() {
        mGameId = getIntent().getIntExtra("id", 0);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh repeats the same load; load-more is turned off because the page has no
        // further pages.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.loadData(mGameId));
        mPresenter.loadData(mGameId);
        // The retry button is debounced so repeated taps do not queue several loads.
        errorView.setBtnListener(view -> {
            if (!FastOperationUtil.isFastOperation()) {
                mPresenter.loadData(mGameId);
            }
        });

        WebSettings settings = nslWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("gb2312"); // 设置默认编码
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setAppCacheEnabled(true);// 设置缓存
        settings.setLightTouchEnabled(true);
        nslWebView.setVerticalScrollBarEnabled(false);// 取消滚动条
        nslWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                handler.cancel();
            }
        });
        //防止点击穿透
        errorView.setOnTouchListener((v, event) -> true);
        //滚动时收起攻略按钮，停止后再显示
        csLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollY, int oldScrollY, int scrollState) {
                KLog.i("onScrollChange-----" + scrollState + "scrollY" + scrollY + "oldScrollY" + oldScrollY);
                mScrollState = scrollState;
                // The button shows when the scroller reports idle or the position did not change.
                // For example, state 1 with scrollY 120 and oldScrollY 100 hides it, and the next
                // state 0 event shows it.
                if (scrollState == 0 || oldScrollY == scrollY) {
                    moveButton(true);
                } else {
                    moveButton(false);
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) errorView.getLayoutParams();
        // Places the error view below the status bar plus 44 dp, so it does not cover the top bar.
        layoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this) + QMUIDisplayHelper.dpToPx(44);
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);

    }

    @Override
    protected void onDestroy() {
        // The web view is stopped and destroyed before super.onDestroy, and the field is nulled so
        // it cannot be used after destruction.
        nslWebView.stopLoading();
        nslWebView.destroy();
        nslWebView = null;
        super.onDestroy();
    }


    /**
     * Stores the game id under "id", the key initData reads back.
     */
    public static void start(Activity context, int gameId) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("id", gameId);
        context.startActivity(intent);
    }

    /**
     * One handler covers all bound views. Most actions are debounced for 1000 ms and collect for
     * 500 ms, and each early return skips the whole action.
     */
    @OnClick({R.id.tv_game_new_server, R.id.tv_game_new_server1, R.id.iv_top_bar_right_image, R.id.tv_game_soon_new_server, R.id.tv_game_soon_new_server1, R.id.tv_game_detail_subscribe, R.id.tv_game_detail_play, R.id.tv_game_detail_collect, R.id.tv_strategy_add, R.id.tv_game_detail_computer_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_right_image:
                if (FastOperationUtil.isFastOperation(1000)) return;
                ShareDialog.shareApp(this);
                break;
            case R.id.tv_game_detail_play: {
                if (FastOperationUtil.isFastOperation(1000)) return;
                // The LiveData may hold a failed response, so its entity is checked as well as the
                // response itself.
                BaseResponseBean<GameDetailEntity> responseBean = mPresenter.getGameDetailEntityMutableLiveData().getValue();
                if (responseBean == null) {
                    return;
                }
                GameDetailEntity entity = responseBean.getEntity();
                if (entity == null) return;
                if (!TokenUtils.isLogin()) {
                    LoginActivity.start(GameDetailActivity.this);
                    return;
                }
                StatisticsUtil.newGioBuilder("playClick")
                        .addExposureEvent(entity.getBcName(), entity.getBcId() + "", "游戏详情", "", "", 0)
                        .addAgentIdEvent(entity.getOperatorId())
                        .addAgentNameEvent(entity.getOperatorName())
                        .build();
                // The playSuccess event is sent only when the launch callback reports success;
                // playClick is sent before the launch either way.
                ApplicationUtil.startBcApp(mGameId, entity.getBcName(), entity.getOperatorId(),
                        entity.getOperatorName(), 0, success -> {
                            if (success) {
                                StatisticsUtil.newGioBuilder("playSuccess")
                                        .addExposureEvent(entity.getBcName(), entity.getBcId() + "", "游戏详情", "", "", 0)
                                        .addAgentIdEvent(entity.getOperatorId())
                                        .addAgentNameEvent(entity.getOperatorName())
                                        .build();
                            }

                        });
                break;
            }
            // Here login is checked before the debounce, unlike play, so a tap by a logged-out
            // user does not start the 1000 ms window.
            case R.id.tv_game_detail_subscribe:
                //预约前先检测登录状态
                if (!TokenUtils.isLogin()) {
                    LoginActivity.start(GameDetailActivity.this);
                    return;
                }
                if (FastOperationUtil.isFastOperation(1000)) return;
                LiveData<BaseResponseBean<GameDetailEntity>> detailEntityLiveData = mPresenter.getGameDetailEntityMutableLiveData();
                if (detailEntityLiveData.getValue() == null) {
                    return;
                }
                if (detailEntityLiveData.getValue().getEntity() == null) {
                    return;
                }
                // The dialog callback updates the button and writes reserve status 3 (reserved) or
                // 2 into the cached entity. A later setView then sees the same state: setView
                // treats 3 as reserved and 1 as hiding the button.
                GameSubscribeDialogFragment.showSubscribeDialog(this, getSupportFragmentManager(), mGameId,
                        gameName, status -> {
                            tvGameDetailSubscribe.setSelected(status);
                            tvGameDetailSubscribe.setText(status ? "已预约" : "预约");
                            mPresenter.getGameDetailEntityMutableLiveData().getValue().getEntity()
                                    .setIsReserveStatus(status ? 3 : 2);

                        });
                StatisticsUtil.newGioBuilder("subClick")
                        .addExposureEvent(gameName, mGameId + "", "游戏详情", "", "", 0)
                        .build();
                break;
            case R.id.tv_game_detail_collect://点击收藏
                if (!TokenUtils.isLogin()) {
                    LoginActivity.start(GameDetailActivity.this);
                    return;
                }
                if (FastOperationUtil.isFastOperation(500)) return;
                // The outcome arrives through the mCollectStatus observer, not here.
                mPresenter.addCollect();
                break;
            case R.id.tv_game_detail_computer_play:
                if (FastOperationUtil.isFastOperation(1000)) return;
                computerPlay();
                break;
            case R.id.tv_strategy_add:
                GameDetailEntity entity = mPresenter.getGameDetailEntity();
                if (entity == null) return;
                // The submitClick event is sent before the login check, so taps by logged-out
                // users are counted too.
                StatisticsUtil.newGioBuilder("submitClick")
                        .addGameId(entity.getBcId() + "")
                        .addGameName(entity.getBcName())
                        .build();
                if (!TokenUtils.isLogin()) {//跳转登录页面
                    LoginActivity.start(GameDetailActivity.this);
                    return;
                }
                GameAddStrategyActivity.start(this, entity.getWeChatAccount(), entity.getWeChatUrl());
                break;
        }
    }

    /**
     * Without login, opens login with DefaultConfig.PC_PLAY. Login info is parsed from the stored
     * JSON, and nothing happens if that fails. Login type 0 waits for the async password check,
     * whose observer calls toComputerPlay or shows the set-password dialog. Other types go
     * straight to computer play.
     */
    private void computerPlay() {
        if (!TokenUtils.isLogin()) {
            LoginActivity.start(GameDetailActivity.this, DefaultConfig.PC_PLAY);
            return;
        }
        LoginUserInfoEntity entity = Convert.fromJson(STApplication.getLoginInfo(), LoginUserInfoEntity.class);
        if (entity == null) return;
        if (entity.getLoginType() == 0) {//进行密码检测
            showLoadingDialog();
            mPresenter.checkUpdatePasswordLog();
        } else {
            toComputerPlay();
        }

    }

    /**
     * Needs a loaded entity; it does nothing before the first successful load.
     */
    private void toComputerPlay() {
        GameDetailEntity entity = mPresenter.getGameDetailEntity();
        if (entity == null) return;
        GameComputerPlayActivity.start(this, entity);
    }

    @BindView(R.id.cs_layout)
    ConsecutiveScrollerLayout csLayout;

    /**
     * Previous verticalOffset from the app bar, separate from the scroller's own value. Starting
     * at -1 means the first callback with a nonzero offset also hides the button.
     */
    int oldScrollY = -1;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
        // The app bar reports 0 when fully expanded and negative values while collapsing, so
        // negating gives the pixels scrolled.
        int scrollY = -verticalOffset;
        KLog.i("mOnOffsetChangedListener----" + verticalOffset);
        if (oldScrollY != 0 && verticalOffset != 0) {
            moveButton(false);
        }
        oldScrollY = verticalOffset;
        // The first callback only computes the threshold and returns, so visibility is first
        // updated on the second callback. Example: llDetailTop at y 300.4 rounds to 300, 10 dp at
        // density 3 adds 30, and a top bar at y 0 gives 330.
        if (mScrollTopY == 0) {
            int detailTopY = (int) (llDetailTop.getY() + 0.5f);
            mScrollTopY = detailTopY + QMUIDisplayHelper.dpToPx(10) + (int) topBarView.getY();
            return;
        }
        // Keeps the pinned copy directly under the top bar. Layout params are reset only when the
        // margin differs, so the view is not laid out again on every offset change.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llDetailTop1.getLayoutParams();
        int topBarHeight = topBarView.getHeight();
        if (layoutParams.topMargin != topBarHeight) {
            layoutParams.topMargin = topBarHeight;
            llDetailTop1.setLayoutParams(layoutParams);
        }
        // With a threshold of 330, an offset of -340 gives scrollY 340, so the pinned copy shows;
        // an offset of -200 hides it.
        if (scrollY >= mScrollTopY) {
            llDetailTop1.setVisibility(View.VISIBLE);
        } else {
            llDetailTop1.setVisibility(View.GONE);
        }
    };


    /**
     * 移动按钮
     */
    private void moveButton(boolean isShow) {
        // Hiding while the scroller is idle schedules a reshow 800 ms later, in place of any
        // pending one. Any other call disposes the pending timer, so a new scroll cancels that
        // reshow.
        if (mScrollState == 0 && !isShow) {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            Observable.timer(800, TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread())
                    .as(bindToRecycle())
                    .subscribe(new SimpleObservable<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // The subscription is kept so a later moveButton call can cancel this
                            // reshow.
                            mDisposable = d;
                        }

                        @Override
                        public void onResult(Long aLong) {
                            moveButton(true);
                        }
                    });
        } else if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // An unchanged state returns early, so a running animation is not restarted.
        if (this.isShow == isShow) return;
        this.isShow = isShow;
        if (this.isShow) {//显示tv_strategy_add
            tvStrategyAdd.animate().translationX(QMUIDisplayHelper.dpToPx(0))
                    .setInterpolator(new AccelerateInterpolator(3));
        } else {
            int deltaX = 33;
            // Negating the negated delta gives +33 dp, moving the button right. At density 3 that
            // is 99 px.
            tvStrategyAdd.animate().translationX(-QMUIDisplayHelper.dpToPx(-deltaX))
                    .setInterpolator(new AccelerateInterpolator(3));
        }
    }

    private void setView(GameDetailEntity entity) {
        // The exposure flag is set on the first display of this entity object.
        if (!entity.isExposure) {
            entity.isExposure = true;
        }
        GlideUtils.load(entity.getBcLogoUrl(), ivGameCover);
        tvGameName.setText(entity.getBcName());
        // Cached for the collect and subscribe statistics and the subscribe dialog, all of which
        // read it after a load.
        gameName = entity.getBcName();
        StatisticsUtil.newGioBuilder("gameDetailPageView").addGameName(gameName).addGameId(mGameId + "")
                .addAgentIdEvent(entity.getOperatorId())
                .addAgentNameEvent(entity.getOperatorName())
                .build();
        tvGameDes.setText("运营商：" + entity.getGameVest());

        ServerTimeEntity serverTimeEntity = entity.getServerEnd();
        if (serverTimeEntity != null) {
            // Shown as time and name on two lines. The same text goes to the pinned-row copy so
            // both rows match.
            tvGameNewServer.setText(serverTimeEntity.getGameServerTime() + "\n" + serverTimeEntity.getGameServerName());
            tvGameNewServer1.setText(tvGameNewServer.getText());
            tvGameNewServer.setVisibility(View.VISIBLE);
            tvGameNewServer1.setVisibility(View.VISIBLE);
        } else {
            // Views hidden here are shown again when a later load includes the data.
            tvGameNewServer.setVisibility(View.GONE);
            tvGameNewServer1.setVisibility(View.GONE);

        }
        // Reserve status 1 hides the button, 3 shows it selected as reserved, and any other value
        // shows it as not reserved.
        tvGameDetailSubscribe.setVisibility(entity.getIsReserveStatus() == 1 ? View.GONE : View.VISIBLE);
        tvGameDetailSubscribe.setSelected(entity.getIsReserveStatus() == 3);
        tvGameDetailSubscribe.setText(entity.getIsReserveStatus() == 3 ? "已预约" : "预约");
        // Collection flag 1 means collected; any other value shows the plain collect state.
        tvGameDetailCollect.setSelected(entity.getIsCollection() == 1);
        tvGameDetailCollect.setText(entity.getIsCollection() == 1 ? "已收藏" : "收藏");


        ServerTimeEntity startServerEntity = entity.getServerStart();
        if (startServerEntity == null) {
            tvGameSoonNewServer.setVisibility(View.GONE);
            tvGameSoonNewServer1.setVisibility(View.GONE);

        } else {
            tvGameSoonNewServer.setText(startServerEntity.getGameServerTime() + "\n" + startServerEntity.getGameServerName());
            tvGameSoonNewServer1.setText(tvGameSoonNewServer.getText());
            tvGameSoonNewServer.setVisibility(View.VISIBLE);
            tvGameSoonNewServer1.setVisibility(View.VISIBLE);
        }
        refreshLabelLayout(entity.getLabelData(), llGameLabels);

        // Each successful load, refreshes included, loads the strategy URL into the web view
        // again.
        nslWebView.loadUrl(entity.getStrategyUrl());

        // A detail-view report is sent on every successful load, refreshes included.
        addGameDetailReport(entity.getBcId(), entity.getAdvertId());
    }

    private void refreshLabelLayout(List<BcLabelDataEntity> labelList, LinearLayout mTagListView) {
        // All children are cleared first, so oldCount below is always 0. Every call with a
        // non-empty list inflates one fresh item per label, and an empty or null list leaves the
        // row empty.
        mTagListView.removeAllViews();
        if (labelList == null || labelList.size() == 0) return;
        int newCount = labelList.size();
        int oldCount = mTagListView.getChildCount();
        if (newCount != oldCount) {
            if (oldCount > 0) {
                mTagListView.removeAllViews();
            }
            for (BcLabelDataEntity bcLabelDataEntity : labelList) {
                // Inflating with the container as root attaches each item, so child i matches
                // label i.
                LayoutInflater.from(mTagListView.getContext()).inflate(R.layout.item_label, mTagListView);
            }
        }
        for (int i = 0; i < newCount; i++) {
            // The cast expects the root of item_label to be a QMUIRoundButton.
            QMUIRoundButton roundButton = ((QMUIRoundButton) mTagListView.getChildAt(i));
            roundButton.setText(labelList.get(i).getLabelName());
            Context context = STApplication.getInstance();

            // Colors come from the application context's resources and are the same for every
            // label.
            roundButton.setTextColor(context.getResources().getColor(R.color.gray_dbc4ba));
            roundButton.setBackgroundColor(context.getResources().getColor(R.color.red_421716));
            roundButton.setStrokeData(1, context.getResources().getColorStateList(R.color.red_714743));
        }

    }

    private void addGameDetailReport(int gameId, int advertId) {
        AppReportReq appReportReq = new AppReportReq(2);
        appReportReq.setAdvertId(advertId);
        appReportReq.setType(2);
        // The game id goes into the request as a JSON string built from SubRepresent, with the
        // advert id from the same entity.
        SubRepresent represent = new SubRepresent(gameId, 0);
        appReportReq.setRepresent(Convert.toJson(represent));
        AppReportUtil.appReport(appReportReq);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is active only while resumed; onPause removes the same instance, so
        // it is never registered twice.
        appbarGameDetail.addOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appbarGameDetail.removeOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    /**
     * Null until the first successful load, so events sent earlier carry no game name.
     */
    private String gameName;
}
