/*
 * Shows one of the user's game lists, chosen by the type argument 0, 1 or 2, with refresh and
 * load-more paging delegated to the presenter. initData configures the adapter per type, passes
 * the type to the presenter and loads the first page when logged in. initObservers turns each
 * presenter result into list rows, an empty or error view, the no-more-data state, and a footer
 * once 60 rows are loaded. Visible rows are reported as impressions once each through their
 * isExposure flag. Row clicks open game details or start a game. Static flags make onResume reload
 * the matching list, and showGuide shows a one-time guide on the first row of type 0.
 */
package com.bellebex.baichuan.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.base.BaseFragment;
import com.common.fixed.FixedLinearLayoutManager;
import com.common.util.DateUtils;
import com.common.util.SharedPreferencesUtil;
import com.common.util.ToastUtils;
import com.common.util.TokenUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.adapter.viewholder.GameListViewHolder;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.presenter.UserContentPresenter;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.statistic.StatisticsUtil;
import com.bellebex.baichuan.util.ApplicationUtil;
import com.bellebex.baichuan.util.FastOperationUtil;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.bellebex.baichuan.widget.UIEmptyView;
import com.bellebex.baichuan.widget.guide.UserContentGuide;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserContentFragment extends BaseFragment<UserContentPresenter> {

    @BindView(R.id.rcl_view)
    RecyclerView rclView;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout srlLayout;
    private static final String TYPE = "type";
    private static final String NAME = "name";
    /**
     * Null until initData runs; onResume and showGuide use that to skip work before setup.
     */
    private GameListAdapter adapter;
    private int mType;
    private String name;
    private FixedLinearLayoutManager fixedLinearLayoutManager;
    private UIEmptyView mEmptyView;
    /**
     * Type and name travel in the arguments and are read back in onCreateView before the base
     * class inflates the view.
     */
    public static UserContentFragment newInstance(int type, String name) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(NAME, name);
        UserContentFragment fragment = new UserContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static reload requests read in onResume: isPlay reloads type 0 and isReview reloads type 2,
     * each cleared once used.
     */
    public static boolean isPlay = false;
    public static boolean isReview = false;
    public static boolean gameDetailOpened = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, mType stays 0 and name stays null.
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE, 0);
            name = getArguments().getString(NAME);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initObservers() {
        mPresenter.liveData.observe(this, gameListInfoEntityListBaseResponseBean -> {
            // Both indicators are stopped first, whatever the outcome, so a failed load never
            // leaves a spinner running.
            srlLayout.finishRefresh();
            srlLayout.finishLoadMore();
            if (gameListInfoEntityListBaseResponseBean.isStatus()) {
                // A first-page result replaces the list and resets load-more state and any 60-row
                // footer from a previous round.
                if (mPresenter.isFirst()) {
                    srlLayout.setNoMoreData(false);
                    srlLayout.setEnableLoadMore(true);
                    adapter.removeAllFooterView();
                    if (gameListInfoEntityListBaseResponseBean.getEntity().size() == 0) {
                        // The empty view's button switches MainActivity to the game library.
                        mEmptyView.showToGameLibraryNotData(v -> {
                            VdsAgent.lambdaOnClick(v);
                            ((MainActivity)getActivity()).setCurrentPage(2);
                        });
                        adapter.setEmptyView(mEmptyView);
                        srlLayout.setNoMoreData(true);
                    } else if (mType == 0) {
                        // A non-empty played list records EXIST_PLAY in preferences.
                        SharedPreferencesUtil.putData("EXIST_PLAY", true);
                    }
                    adapter.setList(gameListInfoEntityListBaseResponseBean.getEntity());
                    // Impressions are sent for the first min(size, 6) rows: 4 rows report 0 to 3,
                    // and 10 rows report 0 to 5.
                    addExposureList(0, gameListInfoEntityListBaseResponseBean.getEntity().size() < 6 ? gameListInfoEntityListBaseResponseBean.getEntity().size() : 6, adapter.getData());
                } else {
                    adapter.addData(gameListInfoEntityListBaseResponseBean.getEntity());
                    // The cap uses equality, so it triggers only when an appended page brings the
                    // total to exactly 60 rows.
                    if (adapter.getData().size() == 60) {
                        addFootView();
                        srlLayout.setEnableLoadMore(false);
                    }
                }
                // A page shorter than the presenter's page size marks the end; for example, 12
                // rows with a page size of 20 stops load-more.
                if (gameListInfoEntityListBaseResponseBean.getEntity().size() < mPresenter.getPagerSize()) {
                    srlLayout.setNoMoreData(true);
                }
            } else {
                ToastUtils.show(R.string.network_is_not_available);
                // A first-page failure shows the error view; a later-page failure steps the
                // presenter's page index back, so the next load-more asks for the same page again.
                if (mPresenter.isFirst()) {
                    mEmptyView.showError();
                    adapter.setEmptyView(mEmptyView);
                    srlLayout.setNoMoreData(true);
                } else {
                    mPresenter.minusPageIndex();
                }
            }
        });
        // A login event reloads this list from the first page.
        STApplication.getAppScopeViewModel(UserViewModule.class).loginStatus.observe(this, isLogin -> {
            if (isLogin) {
                mPresenter.setData(true);
            }
        });
    }

    public boolean isIdle() {
        // True when neither a refresh nor a load-more is running.
        return !srlLayout.isRefreshing() && !srlLayout.isLoading();
    }

    /**
     * autoRefresh fires the refresh listener, which reloads the first page; scrolling to the top
     * first keeps row 0 in view.
     */
    public void refreshData() {
        rclView.scrollToPosition(0);
        srlLayout.autoRefresh();
    }

    public void showGuide(long delay) {
        // Only the type-0 list has a guide.
        if (mType != 0) {
            return;
        }

        // The loading dialog covers the delay and is dismissed when the timer fires on the main
        // thread.
        showLoadingDialog();
        Observable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).as(bindToRecycle()).subscribe(aLong -> {
            dismissLoadingDialog();
            // Each check below ends silently, and FIRST_PLAY is set only after the guide is shown,
            // so a skipped attempt is retried on the next call.
            if (adapter == null) {
                return;
            }
            if (adapter.getData().size() == 0) {
                return;
            }
            boolean firstPlay = (boolean) SharedPreferencesUtil.getData("FIRST_PLAY", false);
            if (firstPlay) {
                return;
            }
            // findViewByPosition is null when row 0 is not laid out, for example when scrolled
            // away.
            if (fixedLinearLayoutManager.findViewByPosition(0) == null) {
                return;
            }
            GameListViewHolder viewHolder = ((GameListViewHolder) rclView.getChildViewHolder(fixedLinearLayoutManager.findViewByPosition(0)));
            if (viewHolder == null) {
                return;
            }
            BcGameListInfoEntity info = adapter.getData().get(0);
            if (info == null) {
                return;
            }
            UserContentGuide guide = new UserContentGuide(getActivity());
            // The guide is anchored to the first row's footer and operation views, and its text
            // shows the last play time and server name of the first entry.
            guide.addOpenServerTime(viewHolder.rlFootView, viewHolder.tvOperation, "最近玩过：" + DateUtils.getTimeShowString(info.getPlayGameServerTime(), true), info.getGameServerName());
            guide.showAtLocation(rclView, Gravity.NO_GRAVITY, 0, 0);
            SharedPreferencesUtil.putData("FIRST_PLAY", true);
        });
    }

    @Override
    public void initData() {
        // Type 1 uses adapter mode 1 and the others mode 2; type 0 also turns on the footer and
        // play mode, and type 2 turns on collect mode.
        if (mType == 1) {
            adapter = new GameListAdapter(getActivity(), 1);
        } else {
            adapter = new GameListAdapter(getActivity(), 2);
        }
        if (mType == 0) {
            adapter.setShowFootView(true);
            adapter.setPlay(true);
        }
        if (mType == 2) {
            adapter.setCollect(true);
        }
        // The empty view must exist before initListener, which sets its button listener.
        mEmptyView = new UIEmptyView(getActivity());
        // The presenter learns the type before any setData call.
        mPresenter.init(mType);
        fixedLinearLayoutManager = new FixedLinearLayoutManager(getActivity());
        rclView.setLayoutManager(fixedLinearLayoutManager);
        rclView.setAdapter(adapter);
        initListener();

        if (TokenUtils.isLogin()) {
            mPresenter.setData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null) {
            return;
        }
        // Reloads on resume only for a logged-in user.
        if (!TokenUtils.isLogin()) {
            return;
        }
        if (mType == 0 && isPlay) {
            mPresenter.setData(true);
            isPlay = false;
        }
        // The type-1 list reloads on either of MyGameFragment's subscribe flags and clears both.
        if (mType == 1 && (MyGameFragment.isSubscribe || MyGameFragment.isUnSubscribe)) {
            mPresenter.setData(true);
            MyGameFragment.isSubscribe = false;
            MyGameFragment.isUnSubscribe = false;
        }
        if (mType == 2 && isReview) {
            mPresenter.setData(true);
            isReview = false;
        }
    }

    private void initListener() {
        // true reloads from the first page, and false requests the next page.
        srlLayout.setOnRefreshListener(refreshLayout -> mPresenter.setData(true));
        srlLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.setData(false));
        adapter.setGenericListener((type, position) -> {
            // Clicks within 1000 ms of the previous operation are ignored.
            if (FastOperationUtil.isFastOperation(1000)) {
                return;
            }
            // Event 4 opens game details and logs a gameClick event with the row position.
            if (type == 4) {
                GameDetailActivity.start(getActivity(), adapter.getData().get(position).getBcId());
                StatisticsUtil.newGioBuilder("gameClick")
                        .addExposureEvent(adapter.getData().get(position).getBcName(),
                                adapter.getData().get(position).getBcId() + "", "我的游戏", "", name, position)
                                .addAdId(adapter.getData().get(position).getAdvertId())
                                .build();
            } else if (type == 1) {
                // Event 1 opens details unless the adapter is in play mode; in play mode it
                // requires login, then starts the game, passing the server id only for type 1 and
                // 0 otherwise.
                if (!adapter.isPlay()) {
                    GameDetailActivity.start(getActivity(), adapter.getData().get(position).getBcId());
                } else {
                    if (!TokenUtils.isLogin()) {
                        LoginActivity.start(getActivity());
                        return;
                    }
                    BcGameListInfoEntity entity = adapter.getData().get(position);
                    StatisticsUtil.newGioBuilder("playClick")
                            .addExposureEvent(entity.getBcName(), entity.getBcId() + "", "我的游戏", "", name, position)
                            .addAgentIdEvent(entity.getOperatorId())
                            .addAgentNameEvent(entity.getOperatorName())
                            .build();
                    ApplicationUtil.startBcApp(entity.getBcId(), entity.getBcName(),
                            entity.getOperatorId(), entity.getOperatorName(), mType == 1 ? entity.getGameServerId() : 0, success -> {
                        // playSuccess is logged only when the start callback reports success.
                        if (success) {
                            StatisticsUtil.newGioBuilder("playSuccess")
                                    .addExposureEvent(entity.getBcName(), entity.getBcId() + "", "我的游戏", "", name, position)
                                    .addAgentIdEvent(entity.getOperatorId())
                                    .addAgentNameEvent(entity.getOperatorName())
                                    .build();
                        }
                    });
                }
            } else if (type == 5) {
                // Event 5 matters only for the type-1 list once it has no rows left, when it shows
                // the empty view that leads to the game library.
                if (mType != 1) {
                    return;
                }
                if (adapter.getData().size() > 0) {
                    return;
                }
                mEmptyView.showToGameLibraryNotData(v -> {
                    VdsAgent.lambdaOnClick(v);
                    ((MainActivity)getActivity()).setCurrentPage(2);
                });
                adapter.setEmptyView(mEmptyView);
            }
        });
        // The empty view's button reloads the first page and schedules the guide, which returns at
        // once for types other than 0.
        mEmptyView.setBtnListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mPresenter.setData(true);
            showGuide(200);
        });
        rclView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The positions are -1 when no row is fully visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int start = fixedLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int end = fixedLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    KLog.i("start : " + start + " end : " + end);
                    if (start < 0 || end < 0) {
                        return;
                    }
                    // end is made exclusive and capped at the data size: rows 2 to 5 fully visible
                    // in a 10-row list report indexes 2 to 5.
                    addExposureList(start, Math.min(end + 1, adapter.getData().size()), adapter.getData());
                }
            }
        });
    }

    private void addExposureList(int start, int end, List<BcGameListInfoEntity> list) {
        // A start past the list, an end past the list or a negative start sends nothing; start
        // equal to end also reports nothing.
        if (start > list.size() || end > list.size() || start < 0) {
            return;
        }
        for (int i = start; i < end; i++) {
            // The flag lives on each entity, so a row already reported is skipped on later
            // scrolls.
            if (!list.get(i).isExposure) {
                list.get(i).isExposure = true;
                StatisticsUtil.newGioBuilder("gameImp")
                        .addExposureEvent(list.get(i).getBcName(), list.get(i).getBcId() + "", "我的游戏", "", name, i)
                        .addAdId(list.get(i).getAdvertId())
                        .build();
            }
        }
    }

    private void addFootView() {
        // Load-more is disabled as well as the footer added; the footer is inflated without a
        // parent.
        srlLayout.setEnableLoadMore(false);
        View footView = getLayoutInflater().inflate(R.layout.footview_user_content, null);
        adapter.setFooterView(footView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_content;
    }
}
