/*
 * Shows one leaderboard as a paged list fed by the presenter's LiveData. The first page becomes a
 * header holding the top three games, and the rest goes to the adapter; later pages are appended.
 * Exposure events are logged for fully visible games when scrolling stops and on resume, and each
 * game entity is logged once. The header and the list share one ranking index, with the header's
 * games first. A footer linking to the game library replaces load-more once the list reaches its
 * maximum or a short page arrives.
 */
package com.bellebex.baichuan.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.base.BaseFragment;
import com.common.fixed.FixedLinearLayoutManager;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.adapter.viewholder.GameListViewHolder;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.home.event.ToGameLibraryEvent;
import com.bellebex.baichuan.rank.activity.RankActivity;
import com.bellebex.baichuan.rank.presenter.RankFragmentPresenter;
import com.bellebex.baichuan.statistic.StatisticsUtil;
import com.bellebex.baichuan.widget.UIEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankFragment extends BaseFragment<RankFragmentPresenter> {
    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    private static final String TYPE = "type";
    private static final String NAME = "name";
    @BindView(R.id.rcl_view)
    RecyclerView rclView;

    @BindView(R.id.srl_layout)
    SmartRefreshLayout srlLayout;

    private int mType;
    private GameListAdapter adapter;
    private UIEmptyView mUIEmptyView;
    private String name;
    private FixedLinearLayoutManager mFixedLinearLayoutManager;
    /**
     * Starts empty, so the header offset added to list indices in exposure and click logs is 0
     * until a first page arrives.
     */
    private List<BcGameListInfoEntity> headListInfo = new ArrayList<>();


    /**
     * type is passed to the presenter in initData. name is the page title and is also compared
     * with RankActivity.getRankName to tell whether this page is the selected tab.
     */
    public static RankFragment newInstance(int type, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(NAME, name);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initObservers() {
        mPresenter.liveData.observe(this, baseResponseBean -> {
            // Stops the load-more spinner for every response, success or failure, before
            // branching.
            srlLayout.finishLoadMore();
            //加载失败
            if (!baseResponseBean.isStatus()) {
                ToastUtils.show(R.string.network_is_not_available);
                //第一次请求加载失败，展示缺省页
                if (mPresenter.isFirst()) {
                    ((RankActivity) getActivity()).gonePlaceholder();
                    mUIEmptyView.showError();
                    adapter.setEmptyView(mUIEmptyView);
                } else {
                    //不是第一次请求加载失败，加载更多失败，恢复正常
                    mPresenter.minusPageIndex();
                }
                // A failed response changes nothing else, and the list keeps what it already
                // shows.
                return;
            }

            //第一次加载成功
            if (mPresenter.isFirst()) {
                RankActivity mRankActivity = (RankActivity) getActivity();
                mRankActivity.gonePlaceholder();
                // A missing entity or a total of 0 shows the no-data view and turns off further
                // loading.
                if (baseResponseBean.getEntity() == null || baseResponseBean.getEntity().getTotal() == 0) {
                    ToastUtils.show("数据为空");
                    mUIEmptyView.showNotData();
                    srlLayout.setNoMoreData(true);
                    adapter.setEmptyView(mUIEmptyView);
                    return;
                }
                // The header takes the first three games, or fewer if the page is shorter; for
                // example, a page of 2 games puts both in the header.
                setHeadView(baseResponseBean.getEntity().getGameModuleVO().getGameList().subList(0, Math.min(3, baseResponseBean.getEntity().getGameModuleVO().getGameList().size())), baseResponseBean.getEntity().getGameModuleVO().getModuleIntroduction());

                // With a total of 3 or less every game fits in the header, so the adapter list
                // stays empty.
                if (baseResponseBean.getEntity().getTotal() > 3) {
                    adapter.setList(baseResponseBean.getEntity().getGameModuleVO().getGameList().subList(3, baseResponseBean.getEntity().getGameModuleVO().getGameList().size()));
                }

                //如果是第一次加载出来且tab是选中的，那么曝光前五个
                if (name.equals(mRankActivity.getRankName())) {
                    // Indices here run over the whole page, so the three header games and the
                    // first two list rows are logged as 0 to 4. This matches the ranking index
                    // used elsewhere, and it marks those entities as exposed for addExposure.
                    addExposureLabelList(0, Math.min(5, baseResponseBean.getEntity().getGameModuleVO().getGameList().size()), baseResponseBean.getEntity().getGameModuleVO().getGameList());
                }

                // A total below the page size is treated as meaning there is no later page.
                if (baseResponseBean.getEntity().getTotal() < mPresenter.getPagerSize()) {
                    srlLayout.setNoMoreData(true);
                }
            } else {
                //加载更多成功
                adapter.addData(baseResponseBean.getEntity().getGameModuleVO().getGameList());
                //加载到100条（最大长度）
                if (adapter.getData().size() == DefaultConfig.RANK_MAX_COUNT || baseResponseBean.getEntity().getTotal() < mPresenter.getPagerSize()) {
                    // addFootView also switches off load-more, so no further pages are requested.
                    addFootView();
                }
            }
        });
    }

    /**
     * RecyclerView position 0 is the header row; a later position p is adapter data index p - 1.
     */
    private void addExposure() {
        // Only completely visible rows count, so a partly shown row is logged later, once it
        // scrolls fully into view.
        int start = mFixedLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int end = mFixedLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        // LinearLayoutManager returns -1 when no row is completely visible.
        if (start < 0 || end < 0) {
            return;
        }
        // When the header row is fully visible, all of its games are logged together. For example,
        // if rows 0 to 4 are visible, the header games are logged first, then data indices 0 to 3.
        if (start == 0) {
            addExposureLabelList(0, headListInfo.size(), headListInfo);
            start++;
        }
        // Data indices start - 1 to end - 1; the exclusive end is kept within the data, past
        // which the footer row lies.
        addExposureLabelList(start - 1, Math.min(end, adapter.getData().size()), adapter.getData());
    }

    private void setHeadView(List<BcGameListInfoEntity> info, String moduleIntroduction) {
        // Kept so that addExposure and the click and exposure logs can offset adapter indices by
        // the header's size.
        headListInfo = info;
        LayoutInflater layoutInflater = getLayoutInflater();
        // rclView is passed only for layout params; the adapter attaches the view itself.
        View view = layoutInflater.inflate(R.layout.head_rank_list, rclView, false);
        LinearLayout container = view.findViewById(R.id.ll_layout);

        TextView title = view.findViewById(R.id.tv_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setText(moduleIntroduction);

        title.setText(name);
        for (int i = 0; i < info.size(); i++) {
            View itemLayout = layoutInflater.inflate(R.layout.item_rank_game_list, rclView, false);
            GameListViewHolder headItem = new GameListViewHolder(itemLayout);
            // These rows sit outside the adapter, so each one gets its own listeners: both the
            // holder's item click and the row click open the game detail and log the header index.
            headItem.setHomeGameRankListView(info.get(i), i, false, (parent, clickedView, position, id) -> {
                VdsAgent.lambdaOnItemClick(parent, clickedView, position, id);
                GameDetailActivity.start(getActivity(), info.get(position).getBcId());
                StatisticsUtil.newGioBuilder("gameClick")
                        .addExposureEvent(info.get(position).getBcName(),
                                info.get(position).getBcId() + "",
                                "排行榜",
                                "",
                                name,
                                position)
                        .build();
            });
            // Copy of i, because a lambda can only capture effectively final locals.
            final int index = i;
            itemLayout.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                GameDetailActivity.start(getActivity(), info.get(index).getBcId());
                StatisticsUtil.newGioBuilder("gameClick")
                        .addExposureEvent(info.get(index).getBcName(),
                                info.get(index).getBcId() + "",
                                "排行榜",
                                "",
                                name,
                                index)
                        .build();
            });
            container.addView(itemLayout);
        }


        // Clears any earlier header so that another first-page load replaces the header instead of
        // stacking a second one.
        adapter.removeAllHeaderView();
        adapter.setHeaderView(view);
    }

    /**
     * toIndex is exclusive; out-of-range bounds or an empty list do nothing. Each entity is
     * reported once, since isExposure is set on the entity itself. Adapter data is reported with
     * its ranking index, after the header's games.
     */
    private void addExposureLabelList(int fromIndex, int toIndex, List<BcGameListInfoEntity> exposureInfo) {
        if (fromIndex > exposureInfo.size() || toIndex > exposureInfo.size() || fromIndex < 0 || toIndex < 0 || exposureInfo.size() == 0) {
            return;
        }
        for (int i = fromIndex; i < toIndex; i++) {
            if (!exposureInfo.get(i).isExposure) {
                exposureInfo.get(i).isExposure = true;
                // The identity test means only the adapter's own list gets the header offset; for
                // example, data index 2 with three header games is logged as 5.
                StatisticsUtil.newGioBuilder("gameImp")
                        .addExposureEvent(exposureInfo.get(i).getBcName(),
                                exposureInfo.get(i).getBcId() + "",
                                "排行榜",
                                "",
                                name,
                                exposureInfo == adapter.getData() ? i + headListInfo.size() : i)
                        .addAdId(exposureInfo.get(i).getAdvertId()).build();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs rows that are visible on returning to the screen, or when this tab becomes current,
        // since the pager resumes only the current page.
        addExposure();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE, 0);
            name = getArguments().getString(NAME);
            mPresenter.init(mType);
        }

        adapter = new GameListAdapter(getActivity(), true);
        mFixedLinearLayoutManager = new FixedLinearLayoutManager(getActivity());
        rclView.setLayoutManager(mFixedLinearLayoutManager);
        adapter.setCollect(true);
        rclView.setAdapter(adapter);

        // Only load-more is used, so pull-to-refresh is switched off.
        srlLayout.setEnableRefresh(false);
        // true asks for the first page; load-more later passes false, and the error view's retry
        // passes true again.
        mPresenter.setData(true);
        mUIEmptyView = new UIEmptyView(getActivity());
        initListener();
    }


    private void initListener() {
        // Each load-more asks the presenter for the next page.
        srlLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.setData(false);
        });
        rclView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addExposure();
                }
            }
        });
        adapter.setGenericListener((viewType, position) -> {
            // 4: click on a game item
            if (viewType == 4) {
                // Adapter positions include the header row, so position 1 maps to data index 0,
                // which is logged with its ranking index after the header's games.
                GameDetailActivity.start(getActivity(), adapter.getData().get(position - 1).getBcId());
                StatisticsUtil.newGioBuilder("gameClick")
                        .addExposureEvent(adapter.getData().get(position - 1).getBcName(), adapter.getData().get(position - 1).getBcId() + "", "排行榜", "", name, position - 1 + headListInfo.size())
                        .addAdId(adapter.getData().get(position - 1).getAdvertId())
                        .build();
            }
        });
        // Retry repeats the first-page request, whose response goes through the isFirst branch
        // again.
        mUIEmptyView.setBtnListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mPresenter.setData(true);
        });

    }

    private void addFootView() {
        srlLayout.setEnableLoadMore(false);
        // Inflated without a parent, because the adapter takes the view as its footer.
        View footView = getLayoutInflater().inflate(R.layout.footview_rank, null);
        footView.findViewById(R.id.tv_more).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Closes the leaderboard screen and posts ToGameLibraryEvent on the default EventBus.
            getActivity().finish();
            EventBus.getDefault().post(new ToGameLibraryEvent());
        });
        adapter.setFooterView(footView);

    }
}
