/*
 * Shows the games of one module as a paged list with load-more, and reports which games users see
 * and tap. start passes a module type and title as extras. initData reads them, builds the adapter
 * and layout manager, hands the type to the presenter and then wires the listeners. Each page's
 * answer arrives through the presenter's liveData, observed in initObservers: the first page fills
 * the list and header or shows the empty/error view, and later pages are appended. Exposure events
 * fire once per game, guarded by the item's isExposure flag and by the isNotScroll field that the
 * scroll and exposure listeners share.
 */
package com.bellebex.baichuan.gamemodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.base.BaseActivity;
import com.common.fixed.BaseObserver;
import com.common.fixed.FixedLinearLayoutManager;
import com.common.http.BaseResponseBean;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.gamemodule.presenter.EditionDetailPresenter;
import com.bellebex.baichuan.statistic.StatisticsUtil;
import com.bellebex.baichuan.util.FastOperationUtil;
import com.bellebex.baichuan.widget.TopBarView;
import com.bellebex.baichuan.widget.UIEmptyView;

import java.util.List;

public class EditionDetailActivity extends BaseActivity<EditionDetailPresenter> {

    /**
     * Extra keys written by start and read back in initData.
     */
    private static final String MODULE_TYPE = "MODULE_TYPE";
    private static final String MODULE_TITLE = "MODULE_TITLE";

    @BindView(R.id.tbv_title)
    TopBarView tbvTitle;
    @BindView(R.id.rcl_view)
    RecyclerView rclView;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout srlLayout;
    @BindView(R.id.ui_empty)
    UIEmptyView mUIEmptyView;

    private GameListAdapter adapter;
    private FixedLinearLayoutManager mFixedLinearLayoutManager;
    private String mTitleName;
    private int moduleType;
    /**
     * Starts true so that items laid out before any scroll are reported through the adapter's
     * exposure callback. The scroll listener sets it false while the list moves, and the callback
     * then does nothing.
     */
    private boolean isNotScroll = true;

    public static void start(Activity activity, int moduleType, String moduleTitle) {
        Intent intent = new Intent(activity, EditionDetailActivity.class);
        intent.putExtra(MODULE_TYPE, moduleType);
        intent.putExtra(MODULE_TITLE, moduleTitle);
        activity.startActivity(intent);
    }


    @Override
    public void initObservers() {
        mPresenter.liveData.observe(
                this,
                new BaseObserver<BaseResponseBean<GameModuleEntity>>() {
                    @Override
                    public void saveOnChanged(BaseResponseBean<GameModuleEntity> response) {
                        // Runs for every response, success or failure, so the loading dialog and
                        // the load-more footer are always closed.
                        dismissLoadingDialog();
                        srlLayout.finishLoadMore();
                        if (!response.isStatus()) {
                            ToastUtils.show(R.string.network_is_not_available);
                            // Only the first page leaves the list empty, so only then is the error
                            // view shown. On later pages the loaded rows stay, and minusPageIndex
                            // is called before returning.
                            if (mPresenter.isFirst()) {
                                mUIEmptyView.showError();
                                mUIEmptyView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(mUIEmptyView, View.VISIBLE);
                            } else {
                                mPresenter.minusPageIndex();
                            }
                            return;
                        }
                        GameModuleEntity entity = response.getEntity();
                        if (mPresenter.isFirst()) {
                            if (entity != null && entity.getGameModuleVO() != null && entity.getGameModuleVO().getGameList() != null && entity.getGameModuleVO().getGameList().size() != 0) {
                                mUIEmptyView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(mUIEmptyView, View.GONE);
                                addHeadView(entity.getGameModuleVO().getModuleIntroduction());
                                adapter.setList(entity.getGameModuleVO().getGameList());
                                // A short first page means nothing follows: with a page size of 20
                                // and 12 games returned, load-more is switched off at once.
                                if (entity.getGameModuleVO().getGameList().size() < mPresenter.getPagerSize()) {
                                    srlLayout.setNoMoreData(true);
                                }
                            } else {
                                mUIEmptyView.showNotData();
                                mUIEmptyView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(mUIEmptyView, View.VISIBLE);
                            }
                        } else {
                            // Later pages stop load-more only when they come back empty. A short
                            // but non-empty page is appended, and another load-more is still
                            // allowed.
                            if (entity != null && entity.getGameModuleVO() != null && entity.getGameModuleVO().getGameList() != null && entity.getGameModuleVO().getGameList().size() != 0) {
                                adapter.addData(entity.getGameModuleVO().getGameList());
                            } else {
                                srlLayout.setNoMoreData(true);
                            }
                        }
                    }
                }
        );
    }

    //添加曝光标签
    private void addExposureLabelList(int end) {
        // Any exception inside is swallowed, so exposure reporting cannot end the scroll or attach
        // callback that called it.
        try {
            List<BcGameListInfoEntity> data = adapter.getData();
            int firstVisibleItemPosition = mFixedLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Adapter positions count the header row and data indices do not. With one header and
            // games completely visible at adapter positions 3 to 7, the loop covers data indices 2
            // to 6. A first position of 0 is kept as 0 rather than shifted to -1.
            end = end - adapter.getHeaderLayoutCount();
            firstVisibleItemPosition = firstVisibleItemPosition == 0 ? firstVisibleItemPosition : firstVisibleItemPosition - adapter.getHeaderLayoutCount();
            // A -1 from the layout manager, meaning no item is completely visible, becomes
            // negative after the shift and skips the loop.
            if (firstVisibleItemPosition <= data.size() && end <= data.size() && firstVisibleItemPosition >= 0 && end >= 0 && data.size() != 0) {
                for (int i = firstVisibleItemPosition; i <= end; i++) {
                    // isExposure lives on the data item, so each game is reported at most once
                    // however often it scrolls back into view. i is sent as its data index.
                    if (!data.get(i).isExposure) {
                        data.get(i).isExposure = true;
                        StatisticsUtil.newGioBuilder("gameImp")
                                .addExposureEvent(data.get(i).getBcName(), data.get(i).getBcId() + "", mTitleName, "", "", i)
                                .addAdId(data.get(i).getAdvertId())
                                .build();
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * 添加头部文字布局
     */
    private void addHeadView(String description) {
        // Called only from a successful first page that has games, so the header row is present
        // whenever the list has data.
        View headView = getLayoutInflater().inflate(R.layout.item_head_edition_detail, null);
        TextView tvDesc = headView.findViewById(R.id.tv_desc);
        tvDesc.setText("- " + description + " -");
        adapter.setHeaderView(headView);
    }

    @Override
    public void initData() {
        // A missing MODULE_TYPE extra reads as -1, which closes the screen with a toast.
        moduleType = getIntent().getIntExtra(MODULE_TYPE, -1);
        mTitleName = getIntent().getStringExtra(MODULE_TITLE);
        tbvTitle.setTitleText(mTitleName);
        if (moduleType == -1) {
            ToastUtils.show("发生未知错误，请稍后再试");
            finish();
        }
        // The adapter and layout manager must exist before initListener registers callbacks on
        // them and before any response reaches the observer.
        adapter = new GameListAdapter(this);
        adapter.setCollect(true);
        mFixedLinearLayoutManager = new FixedLinearLayoutManager(this);
        rclView.setLayoutManager(mFixedLinearLayoutManager);
        rclView.setAdapter(adapter);
        // Pull-to-refresh is off. The list grows only through load-more, which asks the presenter
        // for the next page with setData(false).
        srlLayout.setEnableRefresh(false);
        mPresenter.init(moduleType);
        initListener();
    }

    private void initListener() {
        srlLayout.setOnLoadMoreListener((refreshLayout -> mPresenter.setData(false)));
        rclView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, every completely visible game is reported, catching up on
                // items the exposure callback skipped while isNotScroll was false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isNotScroll = true;
                    addExposureLabelList(mFixedLinearLayoutManager.findLastCompletelyVisibleItemPosition());
                } else {
                    isNotScroll = false;
                }
            }
        });
        adapter.setGenericListener((type, position) -> {
            // Type 4 carries the clicked adapter position.
            if (type == 4) {
                // Removes the header rows: with one header, a tap at adapter position 3 opens and
                // reports data index 2.
                position = position - adapter.getHeaderLayoutCount();
                GameDetailActivity.start(EditionDetailActivity.this, adapter.getData().get(position).getBcId());
                StatisticsUtil.newGioBuilder("gameClick")
                        .addExposureEvent(adapter.getData().get(position).getBcName(), adapter.getData().get(position).getBcId() + "", mTitleName, "", "", position)
                        .addAdId(adapter.getData().get(position).getAdvertId())
                        .build();
            }

        });
        mUIEmptyView.setBtnListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Taps that FastOperationUtil.isFastOperation(1000) rejects are dropped. Otherwise the
            // first page is requested again with setData(true) behind the loading dialog, which
            // the observer dismisses.
            if (FastOperationUtil.isFastOperation(1000)) {
                return;
            }
            showLoadingDialog();
            mPresenter.setData(true);
        });
        adapter.setExposureListener((position) -> {
            // Positions that arrive while the list moves are ignored, and the idle branch of the
            // scroll listener reports them once scrolling ends.
            if (!isNotScroll) {
                return;
            }
            addExposureLabelList(position);
        });
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Applied after super, so the translucent status bar is set last.
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edition_detail;
    }


}
