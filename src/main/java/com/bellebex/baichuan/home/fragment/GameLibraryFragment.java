/*
 * Shows a game library list that the user narrows with label filters, loads page by page, and logs
 * impressions and clicks. The flow begins with setLabelData, which fetches label groups and then
 * fills the option lists. The selections the user makes are kept in the select* lists, set from
 * the dropdown, the two grids, the chips in the list, the empty-result header and jumpConfig.
 * setScreenData copies the selected ids into the one shared screenReq and asks the presenter for
 * page one. The liveData observer then fills the adapter, adds filter chips to the list and
 * appends a hot list after the last page. Filtering calls return early until the labels have
 * loaded.
 */
package com.bellebex.baichuan.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseFragment;
import com.common.fixed.FixedLinearLayoutManager;
import com.common.fixed.SimpleObservable;
import com.common.util.ToastUtils;
import com.common.widget.DrawableCenterTextview;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;
import com.bellebex.baichuan.bean.entity.GameLibraryEmptyLabelEntity;
import com.bellebex.baichuan.bean.requestbean.HomeGameLibraryListScreenReq;
import com.bellebex.baichuan.common.GetTagTask;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.adapter.GameLibraryScreenAdapter;
import com.bellebex.baichuan.home.adapter.HomeGameLibraryEmptyLabelAdapter;
import com.bellebex.baichuan.home.adapter.HomeGameLibraryGridAdapter;
import com.bellebex.baichuan.home.presenter.GameLibraryPresenter;
import com.bellebex.baichuan.home.widget.MaxHeightRecyclerView;
import com.bellebex.baichuan.statistic.StatisticsUtil;
import com.bellebex.baichuan.widget.ItemDecoration.DottedLineItemDecoration;
import com.bellebex.baichuan.widget.UIEmptyView;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameLibraryFragment extends BaseFragment<GameLibraryPresenter> {

    @BindView(R.id.iv_home_top)
    ImageView ivHomeTop;
    @BindView(R.id.tv_allSelect)
    DrawableCenterTextview tvAllSelect;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.rlc_screen)
    MaxHeightRecyclerView rlcScreen;
    @BindView(R.id.rcl_List)
    RecyclerView rclList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    GameListAdapter gameListAdapter;
    @BindView(R.id.ui_empty)
    UIEmptyView uiEmpty;
    @BindView(R.id.gv_profession)
    GridView gvProfession;
    @BindView(R.id.gv_variation)
    GridView gvVariation;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_version)
    ImageView ivVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_played)
    ImageView ivPlayed;
    @BindView(R.id.tv_played)
    TextView tvPlayed;
    @BindView(R.id.iv_version_num)
    ImageView ivVersionNum;
    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;
    @BindView(R.id.ll_time_layout)
    LinearLayout llTimeLayout;
    @BindView(R.id.ll_version_layout)
    LinearLayout llVersionLayout;
    @BindView(R.id.ll_played_layout)
    LinearLayout llPlayedLayout;
    @BindView(R.id.ll_version_num_layout)
    LinearLayout llVersionNumLayout;
    @BindView(R.id.ll_screen_layout)
    LinearLayout llScreenLayout;
    /**
     * Holds the label groups fetched by setLabelData, where indices 0 to 4 are read as profession,
     * variation, version, played and version number. While it is empty, setScreenData,
     * changeScreenData and jumpConfig return without doing anything.
     */
    private List<BcLabelDataEntity> allLabelList;
    private boolean isShowScreenView = false;
    /**
     * Each of these six lists holds every choice in one filter group. initLabelData fills all of
     * them except timeList, which gets three fixed entries of its own.
     */
    private List<BcLabelDataEntity> professionList;
    private List<BcLabelDataEntity> timeList;
    private List<BcLabelDataEntity> variationList;
    private List<BcLabelDataEntity> versionList;
    private List<BcLabelDataEntity> playedList;
    private List<BcLabelDataEntity> versionNumList;
    /**
     * These lists hold the user's current choices, one list per group. For captions and chips the
     * code reads only index 0, but setScreenData sends every id in a list. The profession and
     * variation lists are also given to their grid adapters, so the code calls
     * notifyDataSetChanged on the matching adapter after each change.
     */
    private List<BcLabelDataEntity> selectProfessionList;
    private List<BcLabelDataEntity> selectTimeList;
    private List<BcLabelDataEntity> selectVariationList;
    private List<BcLabelDataEntity> selectVersionList;
    private List<BcLabelDataEntity> selectPlayedList;
    private List<BcLabelDataEntity> selectVersionNumList;
    private HomeGameLibraryGridAdapter professionAdapter;
    private HomeGameLibraryGridAdapter variationAdapter;
    /**
     * This is the only request object, and every page load reuses it. The presenter receives it on
     * each setData call, and the observer reads its page index and page size.
     */
    private HomeGameLibraryListScreenReq screenReq;
    /**
     * Shown as the adapter's empty view when the first page fails. Its retry button runs the
     * current filter again.
     */
    private UIEmptyView mListEmptyView;
    /**
     * Data index of the first item in the appended hot list, or -1 when there is none. It is reset
     * to -1 before each first-page load. Example: if the last page leaves 7 items in the adapter,
     * headPosition becomes 7 and the hot item at index 9 is logged with rank 2.
     */
    private int headPosition = -1;
    /**
     * Adapter for the dropdown under the four filter buttons. Type 0 means the dropdown is closed,
     * and types 1 to 4 name the group that is open.
     */
    private GameLibraryScreenAdapter mGameLibraryScreenAdapter;
    /**
     * Handle to the pending 800 ms impression timer. It is disposed before a new timer starts, so
     * only the latest first-page load logs from it.
     */
    Disposable mDisposable;
    /**
     * Set when the collapsed summary is tapped. The next scroll state change collapses the app bar
     * once and then clears the flag.
     */
    private boolean isExpanded = false;
    /**
     * Kept in a field so addExposureLabelList can ask it which items are completely visible.
     */
    private FixedLinearLayoutManager mFixedLinearLayoutManager;

    /**
     * Last offset the listener handled, so repeated callbacks with the same offset do nothing.
     */
    private int mLastVerticalOffset = 0;
    /**
     * Shows the filter summary and the top button once the app bar is within 34 dp of full
     * collapse, and hides them otherwise. Example: with a scroll range of 300 px and 34 dp equal
     * to 102 px, the threshold is 198. An offset of -200 shows them and -150 hides them. Each
     * branch returns early if the view is already in that state.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
        KLog.i("verticalOffset :" + verticalOffset);
        if (mLastVerticalOffset == verticalOffset) {
            return;
        }
        mLastVerticalOffset = verticalOffset;
        if (-verticalOffset >= appBarLayout.getTotalScrollRange() - QMUIDisplayHelper.dpToPx(34)) {
            if (tvAllSelect.getVisibility() == View.VISIBLE) {
                return;
            }
            // The text is built only at the moment the summary appears, so it matches the
            // selections at that time.
            tvAllSelect.setText(getSelectLabel());
            tvAllSelect.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvAllSelect, View.VISIBLE);
            ivHomeTop.setVisibility(View.VISIBLE);
        } else {
            if (tvAllSelect.getVisibility() == View.GONE) {
                return;
            }
            tvAllSelect.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvAllSelect, View.GONE);
            ivHomeTop.setVisibility(View.GONE);
        }
    };

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static GameLibraryFragment getInstance() {
        GameLibraryFragment fragment = new GameLibraryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initObservers() {
        // Handles each list response. A page index of 0 on screenReq means the response is a first
        // page, which replaces the list; any other index appends to it.
        mPresenter.liveData.observe(this, bean -> {
            // Both indicators are finished whether the call came from refresh or from load more.
            dismissLoadingDialog();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (bean.isStatus()) {
                List<BcGameListInfoEntity> data = bean.getEntity().getGameLibraryList();
                if (screenReq.getPageIndex() == 0) {
                    // Drops any earlier empty-result header before new first-page data is shown.
                    gameListAdapter.removeAllHeaderView();
                    // A new query may have more pages again, so the no-more-data state from the
                    // last query is cleared.
                    refreshLayout.setNoMoreData(false);
                    // With no results, the list is emptied and a header is added that shows the
                    // active filters and a clear option.
                    if (data.size() == 0) {
                        gameListAdapter.setList(bean.getEntity().getGameLibraryList());
                        addHeadView();
                    } else {
                        // 第5条和第10条游戏下方插入辅助筛选标签
                        if (data.size() > 5 && isNeedAuxiliaryScreen(5)) {
                            data.get(4).mLabelEntityList.clear();
                            data.get(4).mLabelEntityList.addAll(getAuxiliaryScreenLabel(5));
                        }
                        if (data.size() > 10 && isNeedAuxiliaryScreen(1)) {
                            data.get(9).mLabelEntityList.clear();
                            data.get(9).mLabelEntityList.addAll(getAuxiliaryScreenLabel(1));
                        }
                        gameListAdapter.setList(data);
                    }

                } else {
                    // A later page is appended after the rows already shown.
                    gameListAdapter.addData(data);
                }
                // A page shorter than pageSize is taken as the last page. Load more then stops,
                // and the hot list, if any, is appended with its first entry marked as the head.
                if (data.size() < screenReq.getPageSize()) {
                    refreshLayout.setNoMoreData(true);
                    if (bean.getEntity().getHotGameLibraryList() != null && bean.getEntity().getHotGameLibraryList().size() > 0) {
                        // Recorded before the append, so it equals the data index of the first hot
                        // item.
                        headPosition = gameListAdapter.getData().size();
                        bean.getEntity().getHotGameLibraryList().get(0).isGameLibraryHead = true;
                        gameListAdapter.addData(bean.getEntity().getHotGameLibraryList());
                    }

                }
                if (screenReq.getPageIndex() == 0) {
                    // Impressions are logged only when the host's current item is 2. The cast
                    // assumes the host activity is MainActivity.
                    if (((MainActivity)getActivity()).getCurrentItem() !=2){
                        return;
                    }
                    if (mDisposable!=null&&!mDisposable.isDisposed()){
                        mDisposable.dispose();
                    }
                    // Waits 800 ms on the main thread before the impression pass runs. The timer
                    // is wrapped by bindToRecycle().
                    Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).as(bindToRecycle()).subscribe(new SimpleObservable<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            mDisposable = d;
                        }

                        @Override
                        public void onResult(Long value) {
                            addExposureLabelList(gameListAdapter.getData());
                        }
                    });

                }


            } else {
                // On failure, a first page shows the error view. A later page calls minusPageIndex
                // on the request.
                ToastUtils.show(R.string.network_is_not_available);
                if (screenReq.getPageIndex() == 0) {
                    mListEmptyView.showError();
                    gameListAdapter.setEmptyView(mListEmptyView);
                } else {
                    screenReq.minusPageIndex();
                }
            }
        });
    }

    /**
     * Scrolls to the top, expands the app bar, hides the summary and starts autoRefresh, which
     * runs the refresh listener set in initData. Does nothing while a refresh or load is already
     * in progress.
     */
    public void refreshData() {
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
            return;
        }
        rclList.scrollToPosition(0);
        appBar.setExpanded(true, false);
        tvAllSelect.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvAllSelect, View.GONE);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is added here and removed in onPause, so it runs only while the
        // fragment is resumed. An impression pass also runs on each resume.
        appBar.addOnOffsetChangedListener(mOnOffsetChangedListener);
        addExposureLabelList(gameListAdapter.getData());
    }

    @Override
    public void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(mOnOffsetChangedListener);
    }


    /**
     * 获取辅助筛选数据
     */
    private List<GameLibraryEmptyLabelEntity> getAuxiliaryScreenLabel(int type) {
        List<GameLibraryEmptyLabelEntity> data = new ArrayList();
        if (type == 1) {
            for (BcLabelDataEntity bean : timeList) {
                data.add(new GameLibraryEmptyLabelEntity(1, bean));
            }
        }
        if (type == 5) {
            for (BcLabelDataEntity bean : variationList) {
                data.add(new GameLibraryEmptyLabelEntity(6, bean));
            }
            for (BcLabelDataEntity bean : professionList) {
                data.add(new GameLibraryEmptyLabelEntity(5, bean));
            }
        }
        return data;
    }

    /**
     * 是否需要辅助筛选
     */
    private boolean isNeedAuxiliaryScreen(int type) {
        if (type == 1 && selectTimeList.size() == 0) {
            return true;
        }
        if (type == 5 && selectProfessionList.size() == 0 && selectVariationList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData() {
        allLabelList = new ArrayList<>();
        initList();
        gameListAdapter = new GameListAdapter(getActivity(), 3);
        mFixedLinearLayoutManager = new FixedLinearLayoutManager(getActivity());
        rclList.setLayoutManager(mFixedLinearLayoutManager);
        rclList.setAdapter(gameListAdapter);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Load more passes false and a refresh passes true to the presenter, both with the same
        // screenReq.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            showLoadingDialog();
            mPresenter.setData(false, screenReq);
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            showLoadingDialog();
            // The hot list will be rebuilt, so the old head index must not classify the new rows.
            headPosition = -1;
            mPresenter.setData(true, screenReq);
        });
        gameListAdapter.setGenericListener((genericTpye, position) -> {
            // Changes an adapter position into a data index by subtracting the header count.
            // Example: with one header, position 3 is data index 2.
            int positionClick = position - gameListAdapter.getHeaderLayoutCount();
            // Only type 4 is handled. It opens the game detail and logs a gameClick.
            if (genericTpye == 4) {
                GameDetailActivity.start(getActivity(), gameListAdapter.getData().get(positionClick).getBcId());
                // Clicks at or after headPosition, when a hot list was appended, are logged as
                // hot-list items, ranked from headPosition; all others use the raw adapter position.
                if (positionClick >= headPosition && headPosition != -1){
                    StatisticsUtil.newGioBuilder("gameClick")
                            .addExposureEvent(gameListAdapter.getData().get(positionClick).getBcName(),gameListAdapter.getData().get(positionClick).getBcId()+"","游戏库","为您推荐","",positionClick-headPosition)
                            .addAdId(gameListAdapter.getData().get(positionClick).getAdvertId())
                            .build();
                }else {
                    StatisticsUtil.newGioBuilder("gameClick")
                            .addExposureEvent(gameListAdapter.getData().get(positionClick).getBcName(),gameListAdapter.getData().get(positionClick).getBcId()+"","游戏库","","",position)
                            .addAdId(gameListAdapter.getData().get(positionClick).getAdvertId())
                            .build();
                }
            }
        });
        // A chip tapped inside the list adds that label to its group, where 6 is variation, 5 is
        // profession and 1 is time. Then setScreenData runs the query again. A time chip also
        // updates the time button's caption and its selected state.
        gameListAdapter.setScreenListener(bean -> {
            switch (bean.getType()) {
                case 6:
                    selectVariationList.add(bean.getBcLabelDataEntity());
                    variationAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    selectProfessionList.add(bean.getBcLabelDataEntity());
                    professionAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    selectTimeList.add(bean.getBcLabelDataEntity());
                    llTimeLayout.setSelected(true);
                    tvTime.setText(bean.getLabelName());
                    break;
            }
            setScreenData();
        });
        rclList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, an impression pass logs the items that are now completely
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addExposureLabelList(gameListAdapter.getData());
                }
                if (isExpanded) {
                    isExpanded = false;
                    appBar.setExpanded(false, false);
                }
            }
        });
        screenReq = new HomeGameLibraryListScreenReq();
        uiEmpty.showError();
        // The retry on the page-level empty view fetches the label groups again.
        uiEmpty.setBtnListener(view -> {
            VdsAgent.lambdaOnClick(view);
            setLabelData();
        });
        mListEmptyView = new UIEmptyView(getActivity());
        // The retry on the list's empty view runs the query again with the current filters.
        mListEmptyView.setBtnListener(v -> {
            VdsAgent.lambdaOnClick(v);
            setScreenData();
        });
        // screenPosition 1 to 4 names the group that the dropdown was closed on. When isSelectAll
        // is true, the dropdown's selection is copied in and its first name becomes the button
        // caption. When it is false, the selection is cleared and the default caption is restored.
        // In every case the dropdown closes, the list reloads, and the adapter's type is reset to
        // 0.
        mGameLibraryScreenAdapter = new GameLibraryScreenAdapter((screenPosition, isSelectAll) -> {
            switch (screenPosition) {
                case 1:
                    selectTimeList.clear();
                        if (isSelectAll) {
                            selectTimeList.addAll(mGameLibraryScreenAdapter.getSelectList());
                            tvTime.setText(selectTimeList.get(0).getLabelName());
                        } else {
                            tvTime.setText("开区时间");
                        }

                    llTimeLayout.setSelected(isSelectAll);
                    break;
                case 2:
                    selectVersionList.clear();
                    if (isSelectAll) {
                        selectVersionList.addAll(mGameLibraryScreenAdapter.getSelectList());
                        tvVersion.setText(selectVersionList.get(0).getLabelName());
                    } else {
                        // The default caption is the name of the group itself, here group 2. Cases
                        // 3 and 4 use groups 3 and 4 the same way.
                        tvVersion.setText(allLabelList.get(2).getLabelName());
                    }
                    llVersionLayout.setSelected(isSelectAll);
                    break;
                case 3:
                    selectPlayedList.clear();
                    if (isSelectAll) {
                        selectPlayedList.addAll(mGameLibraryScreenAdapter.getSelectList());
                        tvPlayed.setText(selectPlayedList.get(0).getLabelName());
                    } else {
                        tvPlayed.setText(allLabelList.get(3).getLabelName());
                    }
                    llPlayedLayout.setSelected(isSelectAll);
                    break;
                case 4:
                    selectVersionNumList.clear();

                    if (isSelectAll) {
                        selectVersionNumList.addAll(mGameLibraryScreenAdapter.getSelectList());
                        tvVersionNum.setText(selectVersionNumList.get(0).getLabelName());
                    } else {
                        tvVersionNum.setText(allLabelList.get(4).getLabelName());
                    }
                    llVersionNumLayout.setSelected(isSelectAll);
                    break;
            }
            llScreenLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llScreenLayout, View.GONE);
            setScreenData();
            mGameLibraryScreenAdapter.setType(0);
        });
        // The dropdown list uses a MaxHeightRecyclerView with dotted-line item dividers.
        rlcScreen.setLayoutManager(new FixedLinearLayoutManager(getActivity()));
        rlcScreen.addItemDecoration(new DottedLineItemDecoration(getActivity()));
        rlcScreen.setAdapter(mGameLibraryScreenAdapter);

        setLabelData();
    }

    /**
     * At least 5 groups are needed, because initLabelData reads indices 0 to 4. If groups are
     * already loaded, a later callback adds nothing, so the lists are never filled twice. A null
     * or short result shows uiEmpty, and its retry calls this method again.
     */
    private void setLabelData() {
        GetTagTask.getGanmeLabel(list -> {
            if (list != null && list.size() >= 5) {
                if (allLabelList.size() > 0) return;
                uiEmpty.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(uiEmpty, View.GONE);
                allLabelList.addAll(list);
                initLabelData();
                setScreenData();
            } else {
                uiEmpty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(uiEmpty, View.VISIBLE);
            }
        });
    }

    /**
     * Must run after initAdapter, because it attaches the two grid adapters that initAdapter
     * creates.
     */
    private void initGirdView() {
        gvProfession.setAdapter(professionAdapter);
        gvVariation.setAdapter(variationAdapter);
    }

    /**
     * Reloads the list with the current filters. It resets the arrow icons, scrolls to the top and
     * expands the bar. The time filter sends a single id, or 0 when nothing is selected. The other
     * five groups replace their id lists on the request. Then headPosition is reset and page one
     * is requested.
     */
    public void setScreenData() {
        if (allLabelList.size() == 0) return;
        updateButtonStatus();
        rclList.scrollToPosition(0);
        appBar.setExpanded(true, false);
        tvAllSelect.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvAllSelect, View.GONE);
        if (selectTimeList.size() == 0) {
            screenReq.setOpenServerTimeLabel(0);
        } else {
            screenReq.setOpenServerTimeLabel(selectTimeList.get(0).getLabelId());
        }

        setSelectLabelId(screenReq.getWorkLabelIds(), selectProfessionList);
        setSelectLabelId(screenReq.getChangeLabelIds(), selectVariationList);
        setSelectLabelId(screenReq.getVarsionLabelIds(), selectVersionList);
        setSelectLabelId(screenReq.getPlayLabelIds(), selectPlayedList);
        setSelectLabelId(screenReq.getvNumLabelIds(), selectVersionNumList);
        showLoadingDialog();
        headPosition = -1;
        mPresenter.setData(true, screenReq);
        isShowScreenView = false;
    }

    /**
     * Builds the header shown for an empty result. The clear button removes every selection and
     * runs the query again. Each chip carries the group tag from setSelectEmptyLabel, and tapping
     * it clears only that group before the query runs again.
     */
    private void addHeadView() {
        View view = getLayoutInflater().inflate(R.layout.head_game_library_empty, null);
        TextView tvClear = view.findViewById(R.id.tv_clear);
        GridView gvLabel = view.findViewById(R.id.gv_label);
        tvClear.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            clearSelectList();
            setScreenData();
        });
        HomeGameLibraryEmptyLabelAdapter emptyLabelAdapter = new HomeGameLibraryEmptyLabelAdapter(getActivity(), setSelectEmptyLabel(), index -> {
            switch (index) {
                case 5:
                    selectProfessionList.clear();
                    professionAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    selectVariationList.clear();
                    variationAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    selectTimeList.clear();
                    llTimeLayout.setSelected(false);
                    tvTime.setText("开区时间");
                    break;
                case 2:
                    selectVersionList.clear();
                    tvVersion.setText(allLabelList.get(2).getLabelName());
                    llVersionLayout.setSelected(false);
                    break;
                case 3:
                    selectPlayedList.clear();
                    tvPlayed.setText(allLabelList.get(3).getLabelName());
                    llPlayedLayout.setSelected(false);
                    break;
                case 4:
                    selectVersionNumList.clear();
                    tvVersionNum.setText(allLabelList.get(4).getLabelName());
                    llVersionNumLayout.setSelected(false);
                    break;
            }
            setScreenData();
        });
        gvLabel.setAdapter(emptyLabelAdapter);
        gameListAdapter.setHeaderView(view);
    }

    /**
     * Returns one entry for each group that has a selection, using the first selected label. The
     * order is profession (5), variation (6), time (1), version (2), played (3), then version
     * number (4).
     */
    private List<GameLibraryEmptyLabelEntity> setSelectEmptyLabel() {
        List<GameLibraryEmptyLabelEntity> data = new ArrayList<>();
        if (selectProfessionList.size() > 0) {
            BcLabelDataEntity bean = selectProfessionList.get(0);
            data.add(new GameLibraryEmptyLabelEntity(bean.getLabelName(), bean.getLabelId(), 5));
        }
        if (selectVariationList.size() > 0) {
            BcLabelDataEntity bean = selectVariationList.get(0);
            data.add(new GameLibraryEmptyLabelEntity(bean.getLabelName(), bean.getLabelId(), 6));
        }
        if (selectTimeList.size() > 0) {
            BcLabelDataEntity bean = selectTimeList.get(0);
            data.add(new GameLibraryEmptyLabelEntity(bean.getLabelName(), bean.getLabelId(), 1));
        }
        if (selectVersionList.size() > 0) {
            BcLabelDataEntity bean = selectVersionList.get(0);
            data.add(new GameLibraryEmptyLabelEntity(bean.getLabelName(), bean.getLabelId(), 2));
        }
        if (selectPlayedList.size() > 0) {
            BcLabelDataEntity bean = selectPlayedList.get(0);
            data.add(new GameLibraryEmptyLabelEntity(bean.getLabelName(), bean.getLabelId(), 3));
        }
        if (selectVersionNumList.size() > 0) {
            BcLabelDataEntity bean = selectVersionNumList.get(0);
            data.add(new GameLibraryEmptyLabelEntity(bean.getLabelName(), bean.getLabelId(), 4));
        }
        return data;
    }

    /**
     * Clears the target id list, then writes the id of every label into it in order. An empty
     * label list leaves the target empty.
     */
    private void setSelectLabelId(List<Integer> list, List<BcLabelDataEntity> labelList) {
        list.clear();
        if (labelList.size() == 0) return;
        for (BcLabelDataEntity bean : labelList) {
            list.add(bean.getLabelId());
        }
    }

    /**
     * Logs a gameImp once for each completely visible item, using the isExposure flag on the
     * entity. Visible positions are moved to data indices by subtracting the header count. No pass
     * runs when the layout reports no completely visible item, which it signals with -1. Items at
     * or after headPosition are logged as recommended items, ranked from headPosition.
     */
    final void addExposureLabelList(List<BcGameListInfoEntity> dataList) {
        int firstCompletely = mFixedLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletely = mFixedLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (firstCompletely <0 || lastCompletely<0)return;
        if (gameListAdapter.hasHeaderLayout() && firstCompletely !=0) {
            firstCompletely -= gameListAdapter.getHeaderLayoutCount();
            lastCompletely -= gameListAdapter.getHeaderLayoutCount();
        }
        if (gameListAdapter.hasHeaderLayout() && firstCompletely ==0 ) {
            if ( headPosition == 0) {
                lastCompletely -= gameListAdapter.getHeaderLayoutCount();
            }
        }
        // Skips the pass when the range falls outside the data or the data is empty.
        if (firstCompletely > dataList.size() || lastCompletely > dataList.size() || firstCompletely <0 || lastCompletely == 0 || dataList.size()==0) {
            return;

        }
        for (int i = firstCompletely; i <= lastCompletely; i++) {
            if (!dataList.get(i).isExposure) {

                if (i >= headPosition && headPosition!= -1) {
                    StatisticsUtil.newGioBuilder("gameImp")
                                .addExposureEvent(dataList.get(i).getBcName(),dataList.get(i).getBcId()+"","游戏库","为您推荐","",i-headPosition)
                                .addAdId(dataList.get(i).getAdvertId())
                                .build();


                } else {
                    StatisticsUtil.newGioBuilder("gameImp")
                            .addExposureEvent(dataList.get(i).getBcName(),dataList.get(i).getBcId()+"","游戏库","","", i)
                            .addAdId(dataList.get(i).getAdvertId())
                            .build();
                }

                // The flag lives on the entity, so rows from a fresh load are logged again, while
                // rows already shown in this list are not.
                dataList.get(i).isExposure = true;

            }

        }

    }



    /**
     * Both grids share the option lists and selection lists kept by this fragment. Any tap on a
     * grid runs the query again.
     */
    private void initAdapter() {
        professionAdapter = new HomeGameLibraryGridAdapter(getActivity(), professionList, selectProfessionList, true, postition -> setScreenData());
        variationAdapter = new HomeGameLibraryGridAdapter(getActivity(), variationList, selectVariationList, true, postition -> setScreenData());
    }

    /**
     * All twelve lists are created empty before the labels load. This way the size checks
     * elsewhere work on lists that are not yet filled.
     */
    private void initList() {
        professionList = new ArrayList<>();
        timeList = new ArrayList<>();
        variationList = new ArrayList<>();
        versionList = new ArrayList<>();
        playedList = new ArrayList<>();
        versionNumList = new ArrayList<>();
        selectProfessionList = new ArrayList<>();
        selectTimeList = new ArrayList<>();
        selectVariationList = new ArrayList<>();
        selectVersionList = new ArrayList<>();
        selectPlayedList = new ArrayList<>();
        selectVersionNumList = new ArrayList<>();
    }



    /**
     * Fills the options for groups 0 to 4 and captions the version, played and version-number
     * buttons with their group names. The time options are three fixed local entries. The grid
     * adapters are made only here, so they exist only after labels have loaded.
     */
    private void initLabelData() {
        professionList.addAll(allLabelList.get(0).getLabelData());
        variationList.addAll(allLabelList.get(1).getLabelData());
        versionList.addAll(allLabelList.get(2).getLabelData());
        playedList.addAll(allLabelList.get(3).getLabelData());
        versionNumList.addAll(allLabelList.get(4).getLabelData());
        tvTime.setText("开区时间");
        tvVersion.setText(allLabelList.get(2).getLabelName());
        tvPlayed.setText(allLabelList.get(3).getLabelName());
        tvVersionNum.setText(allLabelList.get(4).getLabelName());
        timeList.add(new BcLabelDataEntity(1001, "今日已开 "));
        timeList.add(new BcLabelDataEntity(1002, "即将开区 "));
        timeList.add(new BcLabelDataEntity(1003, "未来开区 "));
        initAdapter();
        initGirdView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_library;
    }

    /**
     * The shade passes the dropdown's current type to changeScreenData, and passing the open type
     * again closes the dropdown. The four filter layouts open or close their own dropdowns. The
     * summary expands the bar and sets isExpanded. The top button runs the query again, which also
     * scrolls to the top.
     */
    @OnClick({R.id.iv_home_top, R.id.iv_shade, R.id.ll_time_layout, R.id.ll_version_layout, R.id.ll_played_layout, R.id.ll_version_num_layout, R.id.tv_allSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shade:
                changeScreenData(mGameLibraryScreenAdapter.getType());
                break;
            case R.id.ll_time_layout:
                changeScreenData(1);
                break;
            case R.id.ll_version_layout:
                changeScreenData(2);
                break;
            case R.id.ll_played_layout:
                changeScreenData(3);
                break;
            case R.id.ll_version_num_layout:
                changeScreenData(4);
                break;
            case R.id.tv_allSelect:
                appBar.setExpanded(true, false);
                isExpanded = true;
                break;
            case R.id.iv_home_top:
                setScreenData();
                break;
        }
    }

    /**
     * Clears the selected state of the four arrow icons. The filter layouts keep their state.
     */
    private void updateButtonStatus() {
        ivTime.setSelected(false);
        ivVersion.setSelected(false);
        ivVersionNum.setSelected(false);
        ivPlayed.setSelected(false);

    }

    /**
     * Opens the dropdown for screenPosition, or closes it when that group is already open. If a
     * different group was open, its button stays selected only when that group has a selection.
     * Example: with version open, tapping time reloads the dropdown with the time options and
     * highlights time. Tapping time again closes the dropdown and sets its type to 0.
     */
    private void changeScreenData(int screenPosition) {
        if (allLabelList.size() == 0) return;
        if (mGameLibraryScreenAdapter.getType() != 0){
            if (screenPosition != mGameLibraryScreenAdapter.getType()){
                switch (mGameLibraryScreenAdapter.getType()){
                    case 1:
                        llTimeLayout.setSelected(selectTimeList.size() >0);
                        break;
                    case 2:
                        llVersionLayout.setSelected(selectVersionList.size() >0);
                        break;
                    case 3:
                        llPlayedLayout.setSelected(selectPlayedList.size() >0);
                        break;
                    case 4:
                        llVersionNumLayout.setSelected(selectVersionNumList.size() >0);
                        break;
                }
            }
        }
        updateButtonStatus();
        isShowScreenView = true;
        llScreenLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llScreenLayout, View.VISIBLE);
        switch (screenPosition) {
            case 1:
                if (mGameLibraryScreenAdapter.getType() == 1) {
                    llScreenLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llScreenLayout, View.GONE);
                    mGameLibraryScreenAdapter.setType(0);
                    isShowScreenView = false;
                    ivTime.setSelected(false);
                    llTimeLayout.setSelected(selectTimeList.size() >0);
                    return;
                }
                // setSelectList is given the group's current selection together with
                // screenPosition, before setList supplies the options.
                mGameLibraryScreenAdapter.setSelectList(selectTimeList,screenPosition);
                mGameLibraryScreenAdapter.setList(timeList);
                llTimeLayout.setSelected(true);
                ivTime.setSelected(true);
                break;
            case 2:
                if (mGameLibraryScreenAdapter.getType() == 2) {
                    llScreenLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llScreenLayout, View.GONE);
                    isShowScreenView = false;
                    llVersionLayout.setSelected(selectVersionList.size() >0);
                    mGameLibraryScreenAdapter.setType(0);
                    ivVersion.setSelected(false);
                    return;
                }
                llVersionLayout.setSelected(true);
                ivVersion.setSelected(true);
                mGameLibraryScreenAdapter.setSelectList(selectVersionList,screenPosition);
                mGameLibraryScreenAdapter.setList(versionList);
                break;
            case 3:
                if (mGameLibraryScreenAdapter.getType() == 3) {
                    llScreenLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llScreenLayout, View.GONE);
                    llPlayedLayout.setSelected(selectPlayedList.size() >0);
                    isShowScreenView = false;
                    mGameLibraryScreenAdapter.setType(0);
                    ivPlayed.setSelected(false);
                    return;
                }
                llPlayedLayout.setSelected(true);
                ivPlayed.setSelected(true);
                mGameLibraryScreenAdapter.setSelectList(selectPlayedList,screenPosition);
                mGameLibraryScreenAdapter.setList(playedList);
                break;
            case 4:
                if (mGameLibraryScreenAdapter.getType() == 4) {
                    llScreenLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llScreenLayout, View.GONE);
                    llVersionNumLayout.setSelected(selectVersionNumList.size() >0);
                    isShowScreenView = false;
                    ivVersionNum.setSelected(false);
                    mGameLibraryScreenAdapter.setType(0);
                    return;
                }
                llVersionNumLayout.setSelected(true);
                ivVersionNum.setSelected(true);
                mGameLibraryScreenAdapter.setSelectList(selectVersionNumList,screenPosition);
                mGameLibraryScreenAdapter.setList(versionNumList);
                break;

        }


    }

    /**
     * Clears every selection, resets the captions and button states, and hides the dropdown. It
     * does not run the query, so callers follow it with setScreenData.
     */
    private void clearSelectList() {

        selectProfessionList.clear();
        professionAdapter.notifyDataSetChanged();
        selectVariationList.clear();
        variationAdapter.notifyDataSetChanged();
        selectPlayedList.clear();
        selectVersionNumList.clear();
        selectTimeList.clear();
        selectVersionList.clear();
        tvTime.setText("开区时间");
        tvVersion.setText(allLabelList.get(2).getLabelName());
        tvPlayed.setText(allLabelList.get(3).getLabelName());
        tvVersionNum.setText(allLabelList.get(4).getLabelName());
        llTimeLayout.setSelected(false);
        llPlayedLayout.setSelected(false);
        llVersionNumLayout.setSelected(false);
        llVersionLayout.setSelected(false);
        llScreenLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llScreenLayout, View.GONE);
    }

    /**
     * Joins the first selected name from each group, with " · " between them. Example: profession
     * A and time B give "A · B · ", and the final three characters are removed to leave "A · B".
     * When nothing is selected, the fixed fallback text is returned.
     */
    private String getSelectLabel() {
        StringBuilder label = new StringBuilder();
        if (selectProfessionList.size() > 0)
            label.append(selectProfessionList.get(0).getLabelName() + " · ");
        if (selectVariationList.size() > 0)
            label.append(selectVariationList.get(0).getLabelName() + " · ");
        if (selectTimeList.size() > 0)
            label.append(selectTimeList.get(0).getLabelName() + " · ");
        if (selectVersionList.size() > 0)
            label.append(selectVersionList.get(0).getLabelName() + " · ");
        if (selectPlayedList.size() > 0)
            label.append(selectPlayedList.get(0).getLabelName() + " · ");
        if (selectVersionNumList.size() > 0)
            label.append(selectVersionNumList.get(0).getLabelName() + " · ");
        if (TextUtils.isEmpty(label.toString())) label.append("全部游戏");
        else {
            int length = label.length();
            label.delete(length - 3, length);
        }
        return label.toString();
    }

    /**
     * Clears all filters, then selects the first label whose id matches, searching profession,
     * played, version number, version, variation and time in that order. It then runs the query
     * again. If no label matches, the selections stay cleared and no query is sent.
     */
    public void jumpConfig(int id) {
        if (allLabelList == null ||allLabelList.size() ==0)return;
        clearSelectList();
        for (BcLabelDataEntity bean : professionList) {
            if (bean.getLabelId() == id) {
                selectProfessionList.add(bean);
                professionAdapter.notifyDataSetChanged();
                setScreenData();
                return;
            }
        }
        for (BcLabelDataEntity bean : playedList) {
            if (bean.getLabelId() == id) {
                selectPlayedList.add(bean);
                tvPlayed.setText(selectPlayedList.get(0).getLabelName());
                llPlayedLayout.setSelected(true);
                setScreenData();
                return;
            }
        }
        for (BcLabelDataEntity bean : versionNumList) {
            if (bean.getLabelId() == id) {
                selectVersionNumList.add(bean);
                tvVersionNum.setText(selectVersionNumList.get(0).getLabelName());
                llVersionNumLayout.setSelected(true);
                setScreenData();
                return;
            }
        }

        for (BcLabelDataEntity bean : versionList) {
            if (bean.getLabelId() == id) {
                selectVersionList.add(bean);
                tvVersion.setText(selectVersionList.get(0).getLabelName());
                llVersionLayout.setSelected(true);
                setScreenData();
                return;
            }
        }
        for (BcLabelDataEntity bean : variationList) {
            if (bean.getLabelId() == id) {
                selectVariationList.add(bean);
                variationAdapter.notifyDataSetChanged();
                setScreenData();
                return;
            }
        }
        for (BcLabelDataEntity bean : timeList) {
            if (bean.getLabelId() == id) {
                selectTimeList.add(bean);
                tvTime.setText(selectTimeList.get(0).getLabelName());
                llTimeLayout.setSelected(true);
                setScreenData();
                return;
            }
        }
    }
}
