/*
 * Drives a home screen made of a banner carousel, a horizontal strip of regular entries, a
 * new-server list, ranking pages in a pager, an ad recommendation list and a long recommendation
 * list that pages in more on scroll. initObservers builds the shared recommendation adapter and
 * subscribes to LiveData held by HomePresenter and an EditionDetailPresenter. initData builds the
 * other adapters and listeners, then starts loading with getBannerRegulers. A successful home load
 * fires three module requests; once all three responses are in, the curated list is set and the
 * first hot recommendation page is requested and appended after it. Impression and click events go
 * through StatisticsUtil, with an isExposure flag on items used to skip ones already reported.
 */
package com.bellebex.baichuan.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.BaseFragment;
import com.common.config.CommonConfig;
import com.common.fixed.BaseObserver;
import com.common.fixed.FixedLinearLayoutManager;
import com.common.fixed.SimpleObservable;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.Convert;
import com.common.util.GlideUtils;
import com.common.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.bean.entity.HomeBannerEntity;
import com.bellebex.baichuan.bean.entity.HomeNewServerEntity;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.gamemodule.activity.ClassicActivity;
import com.bellebex.baichuan.gamemodule.activity.EditionDetailActivity;
import com.bellebex.baichuan.gamemodule.presenter.EditionDetailPresenter;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.adapter.HomeClassicBinder;
import com.bellebex.baichuan.home.adapter.HomeGameListBinder;
import com.bellebex.baichuan.home.adapter.HomeGameRankAdapter;
import com.bellebex.baichuan.home.adapter.HomeNewServerAdapter;
import com.bellebex.baichuan.home.adapter.HomeRegularAdapter;
import com.bellebex.baichuan.home.adapter.HomeTitleBinder;
import com.bellebex.baichuan.home.presenter.HomePresenter;
import com.bellebex.baichuan.listener.GameListeItemClickListener;
import com.bellebex.baichuan.login.activity.BaseWebViewActivity;
import com.bellebex.baichuan.openserver.activity.OpenServerActivity;
import com.bellebex.baichuan.rank.activity.RankActivity;
import com.bellebex.baichuan.statistic.StatisticsUtil;
import com.bellebex.baichuan.util.ViewPager2Util;
import com.bellebex.baichuan.widget.CustomTabLayout;
import com.bellebex.baichuan.widget.ItemDecoration.MyItemDecoration;
import com.bellebex.baichuan.widget.UIEmptyView;
import com.socks.library.KLog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public final class HomeFragment extends BaseFragment<HomePresenter> {
    @BindView(R.id.tv_title_home)
    TextView tvTitleHome;
    @BindView(R.id.iv_home_bg)
    ImageView ivHomeBg;
    @BindView(R.id.iv_home_top)
    ImageView ivHpmeTop;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.rv_selection_home)
    RecyclerView rvSelectionHome;
    @BindView(R.id.appbar_home)
    AppBarLayout appbarHome;
    @BindView(R.id.tv_new_server_title)
    TextView tvNewServertTitle;
    @BindView(R.id.tv_new_server_more)
    TextView tvNewServerMore;
    @BindView(R.id.rv_new_server)
    RecyclerView rvNewServer;
    @BindView(R.id.tab_server_rank)
    CustomTabLayout tabServerRank;
    @BindView(R.id.tv_server_rank_more)
    TextView tvServerRankMore;
    @BindView(R.id.vp_server_rank)
    ViewPager2 vpServerRank;
    @BindView(R.id.view_error)
    UIEmptyView errorView;
    @BindView(R.id.ll_ad_recommend)
    LinearLayout llAdRecommend;
    @BindView(R.id.rv_home_ad_recommend)
    RecyclerView rvHomeAdRecommend;
    @BindView(R.id.iv_home_recommend1)
    ImageView ivRecommend1;
    @BindView(R.id.iv_home_recommend2)
    ImageView ivRecommend2;
    @BindView(R.id.iv_home_recommend3)
    ImageView ivRecommend3;
    @BindView(R.id.rv_home_hot_recommend)
    RecyclerView rvHomeHotRecommend;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;
    @BindView(R.id.iv_placeholder)
    ImageView ivPlaceholder;

    /**
     * Serves both the curated module rows and the hot recommendation rows. Binders render
     * GameModuleEntity as titles, BcGameListInfoEntity as game rows and GameModuleDetailEntity as
     * detail blocks, and hot recommendation pages are appended after the curated rows.
     */
    private BaseBinderAdapter mHomeRecommendAdapter;
    /**
     * 热门推荐的 的起始 position
     */
    private int mHotRecommendPos;
    /**
     * Holds the pending delayed new-server exposure check, so a newer list can cancel it before
     * scheduling its own.
     */
    Disposable newServerDisposable;
    /**
     * Kept as a field because both the delayed exposure check and the scroll listener read fully
     * visible positions from it.
     */
    LinearLayoutManager newServerLinearLayoutManager;
    private HomeRegularAdapter mHomeRegularAdapter;
    private FixedLinearLayoutManager fixedLinearLayoutManager;
    private HomeGameRankAdapter homeGameRankAdapter;
    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Reports a banner impression when a page becomes selected; the first page is reported
        // separately in updateBanner.
        @Override
        public void onPageSelected(int position) {
            // Impressions count only while the app bar has scrolled less than the banner's height;
            // for example, with a 300 px banner an offset of 320 px sends nothing.
            if (mCurrentScrollRange < bannerHome.getHeight()) {
                List<HomeBannerEntity> value = mPresenter.mHomeBanners.getValue();
                if (value == null) return;
                if (value.isEmpty()) return;
                // The bound check guards against a page index past the observed list, and the flag
                // keeps each banner to one impression.
                if (position < value.size()&&!value.get(position).isExposure) {
                    StatisticsUtil.newGioBuilder("bannerImp")
                            .addConfigInfo(Convert.toJson(value.get(position)))
                            .addIndex(position)
                            .build();
                    value.get(position).isExposure = true;
                }

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Starts at -1, which no real range matches because ranges come from negating a zero or
     * negative offset, so the first offset event is always processed. Until then the banner check
     * in mOnPageChangeListener passes.
     */
    private int mCurrentScrollRange = -1;
    /**
     * Tracks app bar collapse. It toggles the scroll-to-top image and shifts the background image
     * with the bar.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
        int currentScrollRange = -verticalOffset;
        // Repeated offsets are skipped, so views are not laid out again for the same value.
        if (mCurrentScrollRange == currentScrollRange) return;
        mCurrentScrollRange = currentScrollRange;
        // With verticalOffset -25 the range is 25, above 10, so the top image is shown. At 10 or
        // less it is hidden again.
        if (mCurrentScrollRange > 10) {
            if (ivHpmeTop.getVisibility() != View.VISIBLE) {
                ivHpmeTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivHpmeTop.getVisibility() != View.GONE) {
                ivHpmeTop.setVisibility(View.GONE);
            }
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivHomeBg.getLayoutParams();
        // verticalOffset is zero or negative, so the background moves up exactly as far as the bar
        // collapses; an offset of -25 gives a top margin of -25.
        layoutParams.topMargin = verticalOffset;
        ivHomeBg.setLayoutParams(layoutParams);
    };

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HomeFragment getInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Runs before initData, which attaches mHomeRecommendAdapter to rvHomeHotRecommend, so the
     * adapter must exist here first. Every observer is tied to this fragment's lifecycle.
     */
    @Override
    public void initObservers() {
        mHomeRecommendAdapter = new BaseBinderAdapter();
        mHomeRecommendAdapter.addItemBinder(GameModuleEntity.class, new HomeTitleBinder(getActivity()));
        mHomeRecommendAdapter.addItemBinder(BcGameListInfoEntity.class, new HomeGameListBinder(getActivity(), new GameListeItemClickListener() {
            @Override
            public void onClick(int type, int index) {
                // Only type 4 is handled; other types do nothing.
                if (type == 4) {
                    BcGameListInfoEntity bcGameListInfoEntity = (BcGameListInfoEntity) mHomeRecommendAdapter.getData().get(index);
                    int modulePosition = bcGameListInfoEntity.modulePosition;
                    String moduleName = bcGameListInfoEntity.moduleName;
                    // Rows at or past mHotRecommendPos belong to the hot section and are reported
                    // by their offset in it. With 12 curated rows, index 15 is sent as position 3
                    // under "您可能感兴趣"; curated rows keep the module name and position stored on the
                    // entity.
                    if(index>=mHotRecommendPos){
                        modulePosition = index-mHotRecommendPos;
                        moduleName = "您可能感兴趣";
                    }
                    GameDetailActivity.start(getActivity(), bcGameListInfoEntity.getBcId());
                    StatisticsUtil.newGioBuilder("gameClick")
                            .addExposureEvent(
                                    bcGameListInfoEntity.getBcName(),
                                    bcGameListInfoEntity.getBcId() + ""
                                    ,"首页"
                                    ,moduleName
                                    ,""
                                    ,modulePosition)
                            .addAdId(bcGameListInfoEntity.getAdvertId())
                            .build();
                }

            }
        }));
        mHomeRecommendAdapter.addItemBinder(GameModuleDetailEntity.class, new HomeClassicBinder(getActivity()));



        // Collects the three module responses in the order they are delivered; it is cleared on
        // each successful home load.
        List originHomeRecommendListData = new ArrayList<>();
        // Stays zero until the curated list is set, so before that every row index counts as part
        // of the hot section.
        mHotRecommendPos = 0;
        EditionDetailPresenter editionDetailPresenter = createPresenter(EditionDetailPresenter.class);
        if(editionDetailPresenter!=null){
            editionDetailPresenter.liveData.observe(this,new BaseObserver<BaseResponseBean<GameModuleEntity>>() {
                @Override
                public void saveOnChanged(BaseResponseBean<GameModuleEntity> data) {
                    originHomeRecommendListData.add(data.getEntity());
                    // Nothing is shown until the third response arrives, one for each module
                    // request made on home success.
                    if(originHomeRecommendListData.size()<3)return;
                    List<?> gameModuleEntities = editionDetailPresenter.dealData(originHomeRecommendListData);
                    // Replacing the list drops any hot rows loaded earlier, and the new size then
                    // marks where the next hot rows start.
                    mHomeRecommendAdapter.setList(gameModuleEntities);
                    mHotRecommendPos = mHomeRecommendAdapter.getData().size();
                    // The first hot recommendation page is requested only after the curated rows
                    // are in place, so its rows are appended after them.
                    mPresenter.getHotRecommend(true);
                }
            });
        }

        // Fires after each home load attempt: the placeholder is hidden and the refresh indicator
        // is stopped whether or not the load succeeded.
        mPresenter.mHomeDataSuccess.observe(this, success -> {
            ivPlaceholder.setVisibility(View.GONE);
            refreshHome.finishRefresh();
            if (success) {
                // Clearing first makes a refresh wait for three fresh module responses instead of
                // counting stale ones from an earlier load.
                originHomeRecommendListData .clear();
                editionDetailPresenter.getData(DefaultConfig.HOME_CLASSIC);
                editionDetailPresenter.getData(DefaultConfig.HOME_EXCLUSIVE);
                editionDetailPresenter.getData(DefaultConfig.HOME_HEADAREA);
                errorView.hide();

                List<BcGameListInfoEntity> adRecommend = mPresenter.getAdRecommend();
                boolean onAdRecommendMissing = adRecommend == null || adRecommend.isEmpty();
                List<HomeNewServerEntity> newServer = mPresenter.getNewServer();
                boolean onNewServerMissing = newServer == null || newServer.isEmpty();
                // The rank header's style depends on which sections above it have data. With both
                // the ad list and the new-server list empty, the tab is put into white mode and
                // the "more" text is selected. Otherwise the tab leaves white mode, and the
                // new-server header is selected only when the ad list alone is empty.
                if (onAdRecommendMissing && onNewServerMissing) {
                    // changeColorStyle is called only when the current mode differs from the
                    // wanted one, so the mode never flips back by mistake.
                    if (!tabServerRank.isWhiteMode()) {
                        tabServerRank.changeColorStyle();
                    }
                    tvServerRankMore.setSelected(true);
                } else {
                    if (tabServerRank.isWhiteMode()) {
                        tabServerRank.changeColorStyle();
                    }
                    tvServerRankMore.setSelected(false);
                    if (onAdRecommendMissing) {
                        tvNewServerMore.setSelected(true);
                        tvNewServertTitle.setSelected(true);
                    } else {
                        tvNewServerMore.setSelected(false);
                        tvNewServertTitle.setSelected(false);
                    }
                }
            } else if (mPresenter.getBannerValue() == null) {
                errorView.showError();
            }
        });
        mPresenter.mHomeBanners.observe(this, this::updateBanner);
        mPresenter.mHomeRegulers.observe(this, regulars -> {
            mHomeRegularAdapter.setList(regulars);
        });

        mPresenter.mNewServers.observe(this, data -> {
            List<HomeNewServerEntity> entityList = mPresenter.getNewServer();
            // The parent of the "more" text is the new-server header row, which is hidden and
            // shown together with the list.
            ViewGroup parent = (ViewGroup) tvNewServerMore.getParent();
            if (entityList == null || entityList.isEmpty()) {
                // Visibility changes only when the state differs, and VdsAgent is told of each
                // change.
                if (parent.getVisibility() != View.GONE) {
                    parent.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(parent, View.GONE);
                    rvNewServer.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rvNewServer, View.GONE);
                }
            } else {
                if (parent.getVisibility() != View.VISIBLE) {
                    parent.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(parent, View.VISIBLE);
                    rvNewServer.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rvNewServer, View.VISIBLE);
                }
                final RecyclerView.Adapter adapter = rvNewServer.getAdapter();
                if (adapter instanceof BaseQuickAdapter) {
                    ((BaseQuickAdapter) adapter).setList(entityList);
                  // The delayed exposure check runs only while MainActivity reports current item
                  // 0.
                  if(((MainActivity)getActivity()).getCurrentItem() ==0){
                      // Cancelling the previous timer leaves one pending check, so rapid updates
                      // send a single exposure pass.
                      if (newServerDisposable!=null&&!newServerDisposable.isDisposed()){
                          newServerDisposable.dispose();
                      }
                      //延时后再统计可见项的曝光
                      Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                              .as(bindToRecycle())
                              .subscribe(
                              new SimpleObservable<Long>() {
                                  @Override
                                  public void onSubscribe(Disposable d) {
                                      // Storing the disposable lets the next list update cancel
                                      // this timer.
                                      super.onSubscribe(d);
                                      newServerDisposable= d;
                                  }

                                  @Override
                                  public void onResult(Long value) {
                                      // By the time the delay ends the rows have been laid out.
                                      // Before layout these calls return -1, which
                                      // addNewServerExposure rejects.
                                      addNewServerExposure(newServerLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
                                      ,newServerLinearLayoutManager.findLastCompletelyVisibleItemPosition()
                                      ,((BaseQuickAdapter) adapter).getData());

                                  }
                              }
                      );

                  }
                }
            }
        });
        mPresenter.mRankTitles.observe(this, titles -> {
            // The tab titles and the pager are linked. The titles are indexed by page, both for
            // clicks and for exposure reports.
            tabServerRank.setupWithViewPager(vpServerRank, titles);
        });
        // Each element of lists is one ranking page. After the pager is refilled, only the
        // currently shown page is reported.
        mPresenter.mRankList.observe(this, lists -> {
            BaseQuickAdapter adapter = (BaseQuickAdapter) vpServerRank.getAdapter();
            if (adapter != null) {
                adapter.setList(lists);
                if (lists!=null&&lists.size()>0) {
                    addExposure("排行榜", tabServerRank.getTitles()[vpServerRank.getCurrentItem()], lists.get(vpServerRank.getCurrentItem()));
                }
            }
        });

        mPresenter.mHomeRecommend.observe(this, data -> {
            // Ends the load-more animation with no delay, marked as successful, without setting
            // the no-more-data state; the state is decided below.
            refreshHome.finishLoadMore(0, true, false);
            final RecyclerView.Adapter adapter = rvHomeHotRecommend.getAdapter();
            if (!(adapter instanceof BaseQuickAdapter)) return;
            // After a failed page, load-more is switched off only if nothing has loaded yet. A
            // failure after earlier pages leaves load-more available for another try.
            if (!HttpResultObserver.isHttpSuccess(data)) {
                if (((BaseQuickAdapter) adapter).getData().isEmpty()) {
                    refreshHome.setNoMoreData(true);
                }
                return;
            }
            List<BcGameListInfoEntity> entityList = data.getEntity();
            // A page shorter than CommonConfig.DEFAULT_PAGE_SIZE is taken as the last one, which
            // stops further load-more calls.
            refreshHome.setNoMoreData(entityList.size() < CommonConfig.DEFAULT_PAGE_SIZE);
            ((BaseQuickAdapter) adapter).addData(entityList);
        });

        // The ad recommendation list gets its own adapter. Its click listener reads rows from that
        // adapter, not from the shared recommendation adapter.
        GameListAdapter adapter = new GameListAdapter(getActivity());
        adapter.setCollect(true);
        adapter.setGenericListener((type, index) -> {
            // Only type 4 opens the detail page; index is the row in the ad list and is reported as
            // its position.
            if (type == 4) {
                GameDetailActivity.start(getActivity(), adapter.getData().get(index).getBcId());
                StatisticsUtil.newGioBuilder("gameClick")
                        .addExposureEvent(
                                adapter.getData().get(index).getBcName(),
                                adapter.getData().get(index).getBcId() + ""
                                ,"首页"
                                ,"今日推荐"
                                ,""
                                ,index)
                        .addAdId(adapter.getData().get(index).getAdvertId())
                        .build();
            }
        });
        adapter.setHomeRecommend(true);
        rvHomeAdRecommend.setAdapter(adapter);
        rvHomeAdRecommend.setLayoutManager(new FixedLinearLayoutManager(getActivity()));
        // Nested scrolling is off so this list scrolls with the outer layout instead of on its
        // own.
        rvHomeAdRecommend.setNestedScrollingEnabled(false);
        rvHomeAdRecommend.addItemDecoration(new MyItemDecoration(getActivity(), R.dimen.dp_4, R.color.transparent));

        mPresenter.mHomeAdRecommend.observe(this, new BaseObserver<BaseResponseBean<List<BcGameListInfoEntity>>>() {
            @Override
            public void saveOnChanged(BaseResponseBean<List<BcGameListInfoEntity>> data) {
                // The list shown comes from the presenter's getAdRecommend, not from the data
                // argument.
                List<BcGameListInfoEntity> adRecommend = mPresenter.getAdRecommend();
                if (adRecommend != null && !adRecommend.isEmpty()) {
                    llAdRecommend.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llAdRecommend, View.VISIBLE);
                    rvHomeAdRecommend.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rvHomeAdRecommend, View.VISIBLE);
                    adapter.setList(adRecommend);
                    addExposure("今日推荐","",adRecommend);
                    // The 100 ms delay lets rvHomeAdRecommend be measured with its new rows before
                    // its height is read.
                    Observable.timer(100, TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                            .as(bindToRecycle())
                            .subscribe(new SimpleObservable<Long>() {
                                @Override
                                public void onResult(Long value) {
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rvHomeAdRecommend.getLayoutParams();
                                    // ivRecommend2 fills what is left of the ad block's height
                                    // after the other two images. For margins 8 and 8, a list
                                    // height of 400 and image heights of 100 each, it gets 416 -
                                    // 200 = 216 px.
                                    int adHeight = layoutParams.topMargin + layoutParams.bottomMargin + rvHomeAdRecommend.getHeight();
                                    int height = adHeight - (ivRecommend1.getHeight() + ivRecommend3.getHeight());
                                    ViewGroup.LayoutParams layoutParams2 = ivRecommend2.getLayoutParams();
                                    layoutParams2.height = height;
                                    ivRecommend2.setLayoutParams(layoutParams2);
                                }
                            });

                } else {
                    llAdRecommend.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llAdRecommend, View.GONE);
                    rvHomeAdRecommend.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rvHomeAdRecommend, View.GONE);
                }
            }
        });

    }

    @Override
    public void initData() {
        // A pull-to-refresh reloads the home data; load-more asks for the next hot page with
        // false.
        refreshHome.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getHotRecommend(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getBannerRegulers();
            }
        });


        /*---排行榜 start----*/
        homeGameRankAdapter = new HomeGameRankAdapter();
        // page selects the ranking list and position selects the row in it. The tab title of that
        // page is sent with the click.
        homeGameRankAdapter.setOnRankItemClickListener((imgView, page, position) -> {
            List<BcGameListInfoEntity> entityList = homeGameRankAdapter.getData().get(page);
            GameDetailActivity.start(getActivity(), entityList.get(position).getBcId());
            StatisticsUtil.newGioBuilder("gameClick")
                    .addExposureEvent(
                            entityList.get(position).getBcName(),
                            entityList.get(position).getBcId() + ""
                            ,"首页"
                            ,"排行榜"
                            ,tabServerRank.getTitles()[page]
                            ,position)
                    .addAdId(entityList.get(position).getAdvertId())
                    .build();
        });
        // The page callback below reports the newly shown ranking page each time the user swipes.
        vpServerRank.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vpServerRank.setAdapter(homeGameRankAdapter);
        vpServerRank.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                addExposure("排行榜",tabServerRank.getTitles()[position],homeGameRankAdapter.getData().get(position));
            }
        });

        // A failure while setting the pager padding is logged, and the rest of initData still
        // runs.
        try {
            ViewPager2Util.setPadding(vpServerRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*---排行榜 end----*/

        /*---运营banner start ----*/
        mHomeRegularAdapter = new HomeRegularAdapter();
        // Opens the entry's destination through the same hrefId mapping as the banner and sends a
        // click event with its index and name.
        mHomeRegularAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeBannerEntity entity = (HomeBannerEntity) adapter.getData().get(position);
            onBannerRegularClick(entity);
            StatisticsUtil.newGioBuilder("kingkongClick")
                    .addConfigInfo(Convert.toJson(entity))
                    .addIndex(position)
                    .addKingKongName(entity.getModuleHrefName())
                    .build();
            // The flag is set here without sending an impression event.
            if (!entity.isExposure) {
                entity.isExposure = true;
            }
        });
        rvSelectionHome.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvSelectionHome.setAdapter(mHomeRegularAdapter);



        /*---运营banner end ----*/

        /*---新服 start ----*/
        newServerLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvNewServer.setLayoutManager(newServerLinearLayoutManager);
        HomeNewServerAdapter adapter = new HomeNewServerAdapter();
        // Both a row click and a click on its time text report the row through newServerClick. The
        // time click passes the shown text to OpenServerActivity.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            HomeNewServerEntity serverEntity = adapter.getData().get(position);
            GameDetailActivity.start(getActivity(), serverEntity.getBcId());
            mPresenter.newServerClick(position);
        });
        adapter.addChildClickViewIds(R.id.tv_new_server_time);
        adapter.setOnItemChildClickListener((adapter12, view, position) -> {
            if (view.getId() == R.id.tv_new_server_time) {
                String text = ((TextView) view).getText().toString();
                OpenServerActivity.start(getActivity(), text);
                mPresenter.newServerClick(position);
            }
        });
        rvNewServer.setAdapter(adapter);
        rvNewServer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is counted only once scrolling stops, from the rows fully on screen at
                // that moment.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int start = newServerLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int end = newServerLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    KLog.i("start : "+start+" end : "+end);
                    addNewServerExposure(start,end,adapter.getData());

                }
            }
        });
        /*---新服 end ----*/

        /*---猜你喜欢 start----*/
        fixedLinearLayoutManager = new FixedLinearLayoutManager(getActivity());
        rvHomeHotRecommend.setLayoutManager(fixedLinearLayoutManager);
        rvHomeHotRecommend.setAdapter(mHomeRecommendAdapter);
        rvHomeHotRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, each fully visible row is reported once. Detail blocks
                // send one event per sub-module with a 1-based position, game rows send an
                // impression, and title rows are skipped. Any exception ends the pass silently.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        int start = fixedLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int end =  fixedLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                        KLog.i("start : "+start+" end : "+end);
                        // A value of -1 means there is no fully visible row, for example when the
                        // list is empty.
                        if(start<0||end<0){
                            return;
                        }

                        for (int i=start;i<=end;i++){

                            Object o = mHomeRecommendAdapter.getData().get(i);
                            if(o instanceof GameModuleDetailEntity){
                                GameModuleDetailEntity gameModuleDetailEntity = (GameModuleDetailEntity) o;
                                if (!gameModuleDetailEntity.isExposure) {
                                    // Detail block positions start at 1: a block with 3
                                    // sub-modules sends positions 1, 2 and 3.
                                    int size = gameModuleDetailEntity.getSubModuleList().size();
                                    for (int j=0;j<size;j++){
                                        StatisticsUtil.newGioBuilder("gvlmp")
                                                .addEvent("version_var", gameModuleDetailEntity.getSubModuleList().get(j).getModuleName())
                                                .addEvent("position_var", j+1)
                                                .build();
                                    }
                                    gameModuleDetailEntity.isExposure = true;
                                }
                            }else if(o instanceof BcGameListInfoEntity) {
                                // When the last fully visible index is 6, each game row is also
                                // checked against the bottom of the screen, and rows past it are
                                // skipped.
                                if(end==6&&!isVisible(i)){
                                    continue;
                                }
                                BcGameListInfoEntity bcGameListInfoEntity = (BcGameListInfoEntity) o;
                                int modulePosition = bcGameListInfoEntity.modulePosition;
                                String moduleName = bcGameListInfoEntity.moduleName;
                                // Uses the same hot-section rule as the click path, so impressions
                                // and clicks report matching module names and positions.
                                if(i>=mHotRecommendPos){
                                    modulePosition = i-mHotRecommendPos;
                                    moduleName = "您可能感兴趣";
                                }
                                // The flag is checked after the values are worked out and set
                                // before sending, so each row is reported once.
                                if(bcGameListInfoEntity.isExposure)continue;
                                bcGameListInfoEntity.isExposure = true;

                                StatisticsUtil.newGioBuilder("gameImp")
                                        .addExposureEvent(
                                                bcGameListInfoEntity.getBcName(),
                                                bcGameListInfoEntity.getBcId() + ""
                                                ,"首页"
                                                ,moduleName
                                                ,""
                                                ,modulePosition)
                                        .addAdId(bcGameListInfoEntity.getAdvertId())
                                        .build();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });



        /*---猜你喜欢 end----*/
        mPresenter.getBannerRegulers();
        // The error view takes every touch, so views under it do not react while it is shown.
        errorView.setOnTouchListener((v, event) -> true);
        errorView.setBtnListener(v -> {
            VdsAgent.lambdaOnClick(v);
            ToastUtils.show("正在重新加载");
            // A retry runs the same load as pull-to-refresh.
            mPresenter.getBannerRegulers();
        });
    }

    /**
     * Sends a "今日开服" impression for each unreported item from start to end inclusive, with the row
     * index as its position. Negative bounds, which the layout manager returns before layout, and
     * an empty or null list send nothing. Any exception thrown during the pass is swallowed.
     */
    final void addNewServerExposure(int start,int end,List<HomeNewServerEntity> entities){
        try {
            if(start<0||end<0||entities==null||entities.size()==0||start>entities.size()||end>entities.size()){
                return;
            }
            for(int i=start;i<=end;i++){
                HomeNewServerEntity entity = entities.get(i);
                if(entity.isExposure)continue;
                entity.isExposure = true;
                StatisticsUtil.newGioBuilder("gameImp")
                        .addExposureEvent(
                                entity.getBcName(),
                                entity.getBcId() + ""
                                ,"首页"
                                ,"今日开服"
                                ,""
                                ,i)
                        .addAdId(entity.getAdvertId())
                        .build();
            }
        }catch (Exception e){
        }

    }
    /**
     * Sends impressions for a list only while MainActivity reports current item 0. Each entity's
     * position is its indexOf result, meaning the first equal element. Reporting stops at the
     * first entity already marked, so a list whose first entry was reported sends nothing more.
     */
    private void addExposure(final String moduleName,final String floor,List<BcGameListInfoEntity> entityList) {
        MainActivity activity = (MainActivity) getActivity();
        if(entityList==null||activity.getCurrentItem()!=0)return;
        for (BcGameListInfoEntity entity:entityList){
            if(entity.isExposure)return;
            entity.isExposure = true;
            StatisticsUtil.newGioBuilder("gameImp")
                    .addExposureEvent(
                            entity.getBcName(),
                            entity.getBcId() + ""
                            ,"首页"
                            ,moduleName
                            ,floor
                            ,entityList.indexOf(entity))
                    .addAdId(entity.getAdvertId())
                    .build();
        }

    }

    /**
     * Treats a row as visible when its bottom edge is at or above the screen's bottom. A row at y
     * 1500 with height 300 on a 1920 px screen leaves 120 px and counts; at y 1700 it does not.
     */
    private boolean isVisible(int index){
        int[] location = new int[2];
        RecyclerView.ViewHolder view = rvHomeHotRecommend.findViewHolderForAdapterPosition(index);
        view.itemView.getLocationOnScreen(location);
        int y = location[1];
        int distanceFromBot = QMUIDisplayHelper.getScreenHeight(getActivity()) - y - view.itemView.getHeight();
        return distanceFromBot>=0;
    }

    /**
     * Offset tracking is active only between resume and pause. Each resume also reports the
     * new-server rows now fully visible and the current ranking page, in case they became visible
     * while the fragment was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        appbarHome.addOnOffsetChangedListener(mOnOffsetChangedListener);

        bannerHome.addOnPageChangeListener(mOnPageChangeListener);


        addNewServerExposure(newServerLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
                ,newServerLinearLayoutManager.findLastCompletelyVisibleItemPosition()
                ,((BaseQuickAdapter) rvNewServer.getAdapter()).getData());
        // Ranking exposure runs only once pages exist, because the tab titles and page data are
        // read by the current pager index.
        if(homeGameRankAdapter.getData().size()>0) {
            addExposure("排行榜",tabServerRank.getTitles()[vpServerRank.getCurrentItem()],homeGameRankAdapter.getData().get(vpServerRank.getCurrentItem()));
        }

    }

    /**
     * Does nothing while a refresh or load-more is running. Otherwise it expands the app bar,
     * scrolls the ad list to the top and starts a refresh, which calls onRefresh and so
     * getBannerRegulers.
     */
    public void refreshData() {
        if (refreshHome.isRefreshing() || refreshHome.isLoading()) return;
        appbarHome.setExpanded(true);
        rvHomeAdRecommend.scrollTo(0, 0);
        refreshHome.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        appbarHome.removeOnOffsetChangedListener(mOnOffsetChangedListener);

    }

    /**
     * The banner adapter and click listener are created on the first call, around the list passed
     * then. Each call then marks and reports the first banner and notifies the adapter; later
     * pages are reported through mOnPageChangeListener.
     */
    private void updateBanner(List<HomeBannerEntity> bannerEntities) {
        if (bannerHome.getAdapter() == null) {
            bannerHome.setAdapter(new BannerImageAdapter<HomeBannerEntity>(bannerEntities) {
                @Override
                public void onBindView(BannerImageHolder holder, HomeBannerEntity data, int position, int size) {
                    GlideUtils.load(data.getModuleHrefPicture(), holder.imageView);
                }
            }).addBannerLifecycleObserver(this).setIndicator(new RectangleIndicator(getActivity()));
            bannerHome.setOnBannerListener((OnBannerListener<HomeBannerEntity>) (data, position) -> {
                StatisticsUtil.newGioBuilder("bannerClick")
                        .addConfigInfo(Convert.toJson(data))
                        .addIndex(position)
                        .build();
                onBannerRegularClick(data);
            });
        }
        // The first banner is reported on every call, even if already marked; an empty or null
        // list skips this step.
        if(bannerEntities!=null&&bannerEntities.size()>0){
            bannerEntities.get(0).isExposure = true;
            StatisticsUtil.newGioBuilder("bannerImp")
                    .addConfigInfo(Convert.toJson(bannerEntities.get(0)))
                    .addIndex(0)
                    .build();
        }
        bannerHome.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each hrefId opens a different destination, with getParam or getHtmlUrl as its argument.
     * Values not listed do nothing.
     */
    private void onBannerRegularClick(HomeBannerEntity data) {
        switch (data.getHrefId()) {
            case 1:
                BaseWebViewActivity.start(getActivity(), "活动页面", data.getHtmlUrl());
                break;
            case 2:
                GameDetailActivity.start(getActivity(), data.getParam());
                break;
            case 3://排行榜
                RankActivity.start(getActivity(), data.getParam());
                break;
            case 9:
                OpenServerActivity.start(getActivity(), data.getParam());
                break;
            case 13:
                ((MainActivity) getActivity())
                        .homeNewServerClick(data.getParam());
                break;
            case 23:
                ((MainActivity) getActivity()).toMyGamePage(data.getParam());
                break;
            case 27:
                EditionDetailActivity.start(getActivity(),DefaultConfig.HOME_HEADAREA,"一起冲首区");
                break;
            case 28:
                EditionDetailActivity.start(getActivity(),DefaultConfig.HOME_EXCLUSIVE,"独家版本");
                break;
            case 29:
                ClassicActivity.start(getActivity());
                break;
        }
    }


    /**
     * The top image starts a refresh, and the ranking "more" link opens RankActivity at the
     * ranking page shown now.
     */
    @OnClick({R.id.iv_home_top, R.id.tv_new_server_more, R.id.tv_server_rank_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_top:
                refreshData();
                break;
            case R.id.tv_new_server_more:
                OpenServerActivity.start(getActivity());
                break;
            case R.id.tv_server_rank_more:
                RankActivity.start(getActivity(), vpServerRank.getCurrentItem());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
