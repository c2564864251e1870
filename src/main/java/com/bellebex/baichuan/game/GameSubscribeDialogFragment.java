/*
 * Shows a dialog that lists a game's servers in a two-column grid, loaded page by page, where
 * tapping a server toggles its reservation. showSubscribeDialog shows the fragment and then gives
 * it the game id, name, host and listener. onViewCreated builds the paging request from the id and
 * loads page 0, and each load-more fetches the next page through that same request object. A tap
 * sends a subscribe or cancel request; on success the row's status flips in place, a
 * SubscribeEvent is posted on EventBus and a static flag on MyGameFragment is set. Both requests
 * are disposed at ON_DESTROY, and onDestroy tells the listener whether any listed server is
 * reserved.
 */
package com.bellebex.baichuan.game;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.config.CommonConfig;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.listener.GenericListener;
import com.common.util.ToastUtils;
import com.common.util.TransformUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.ServerTimeEntity;
import com.bellebex.baichuan.bean.requestbean.GameDetailReq;
import com.bellebex.baichuan.bean.requestbean.GameServerSubscribeReq;
import com.bellebex.baichuan.game.adapter.GameSubscribeAdapter;
import com.bellebex.baichuan.home.fragment.MyGameFragment;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.openserver.event.SubscribeEvent;
import com.bellebex.baichuan.statistic.StatisticsUtil;
import com.bellebex.baichuan.util.ImageToast;
import com.bellebex.baichuan.widget.ItemDecoration.GridItemDecoration;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameSubscribeDialogFragment extends DialogFragment {
    @BindView(R.id.rv_game_subscribe)
    RecyclerView rvGameSubscribe;
    @BindView(R.id.refresh_server)
    SmartRefreshLayout refreshServer;
    /**
     * Shows the host activity's loading dialog before the request; subscribe's response hides it
     * again. baseActivity is the host, set again in onViewCreated.
     */
    private GameSubscribeAdapter mGameSubscribeAdapter = new GameSubscribeAdapter((adapter, view, position) -> {
        this.baseActivity.showLoadingDialog();
        subscribe(position);
    });
    /**
     * Sent as the request's bcId and used to build GameDetailReq; kept across recreation through
     * onSaveInstanceState.
     */
    private int mGameId;
    /**
     * Read only for the statistics event after a successful subscribe; saved and restored along
     * with the id.
     */
    private String mGameName;
    /**
     * Set only through setListener and never saved, so a fragment the system recreates has none
     * and onDestroy reports nothing.
     */
    GenericListener<Boolean> mListener;
    BaseActivity baseActivity;
    /**
     * Holds the page index and size shared by the first load and every load-more; null until
     * onViewCreated creates it.
     */
    private GameDetailReq mGameDetailReq;

    /**
     * Fields are set after show() because show() commits the transaction asynchronously, so
     * onViewCreated, which reads mGameId, still sees these values. A dialog recreated after a
     * configuration change gets the game back from its saved state.
     */
    public static void showSubscribeDialog(BaseActivity baseActivity, FragmentManager manager, int gameId, String gameName, GenericListener<Boolean> myListener) {
        GameSubscribeDialogFragment gameSubscribeDialogFragment = new GameSubscribeDialogFragment();
        gameSubscribeDialogFragment.show(manager, "GameSubscribeDialogFragment");
        VdsAgent.showDialogFragment(gameSubscribeDialogFragment, manager, "GameSubscribeDialogFragment");

        gameSubscribeDialogFragment.setGameId(gameId);
        gameSubscribeDialogFragment.setGameName(gameName);
        gameSubscribeDialogFragment.setBaseActivity(baseActivity);
        gameSubscribeDialogFragment.setListener(myListener);
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public void setListener(GenericListener<Boolean> myListener) {
        mListener = myListener;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setGameName(String gameName) {
        this.mGameName = gameName;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first: rvGameSubscribe and refreshServer stay null until ButterKnife
        // fills them from the inflated view.
        ButterKnife.bind(this, view);
        baseActivity = (BaseActivity) getActivity();
        if (savedInstanceState != null) {
            mGameId = savedInstanceState.getInt("gameId");
            mGameName = savedInstanceState.getString("gameName");
        }
        // Two columns, with 12 dp spacing between cells.
        rvGameSubscribe.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvGameSubscribe.addItemDecoration(new GridItemDecoration(QMUIDisplayHelper.dpToPx(12)));
        rvGameSubscribe.setAdapter(mGameSubscribeAdapter);

        // Only load-more does anything; pull-to-refresh is turned off just below, so onRefresh
        // stays empty.
        refreshServer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getSubscribeData(false);
            }
        });
        refreshServer.setEnableRefresh(false);

        // The request has to exist before getSubscribeData runs, since that method changes its
        // page index, and it is built after the saved id is restored so a recreated dialog queries
        // the same game.
        mGameDetailReq = new GameDetailReq(mGameId);
        getSubscribeData(true);
        // Back presses and outside taps no longer close the dialog, which leaves tv_back's dismiss
        // as the user's way out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewCreated.
        outState.putInt("gameId", mGameId);
        outState.putString("gameName", mGameName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is made full width and 330 dp tall, with a transparent background and QMUI's
        // centered pop-up animation.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(wlp);
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        dialogWindow.setWindowAnimations(R.style.QMUI_Animation_PopUpMenu_Center);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(330));
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Dismissing removes the fragment, which leads to onDestroy reporting the reservation
        // state to the listener.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_game_subscribe, container, false);
    }

    /**
     * With isRefresh true, paging restarts at index 0. Otherwise the index advances first, and a
     * failed response steps it back and ends the load-more, so the next load-more asks for the
     * same page again.
     */
    private void getSubscribeData(boolean isRefresh) {
        if (isRefresh) {
            mGameDetailReq.setPageIndex(0);
        } else {
            mGameDetailReq.addPageIndex();
        }
        // The size is set on every call, so the getPageSize check in the response compares against
        // the size actually requested.
        mGameDetailReq.setPageSize(CommonConfig.DEFAULT_PAGE_SIZE);

        ApiServiceFactory.createApiService().gameDetailServerSearch(mGameDetailReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpResultObserver<List<ServerTimeEntity>>() {
                    @Override
                    public void onResult(BaseResponseBean<List<ServerTimeEntity>> bean) {
                        if (HttpResultObserver.isHttpSuccessWithErrorToast(bean)) {
                            List<ServerTimeEntity> gameList = bean.getEntity();
                            if (isRefresh) {
                                // A refresh clears the no-more flag and replaces the whole list,
                                // so an earlier end of data no longer blocks load-more.
                                refreshServer.setNoMoreData(false);
                                mGameSubscribeAdapter.setList(gameList);

                                View emptyView = getLayoutInflater().inflate(R.layout.dialog_empty_view, null);
                                // The empty view is attached only here, after the first page has
                                // been set into the adapter.
                                mGameSubscribeAdapter.setEmptyView(emptyView);
                                refreshServer.finishRefresh();
                            } else {
                                refreshServer.finishLoadMore();
                                mGameSubscribeAdapter.addData(gameList);
                            }
                            // A page shorter than the page size ends paging: with a size of 10, a
                            // page of 7 items turns load-more off, while exactly 10 leaves it on,
                            // and the next call may come back empty.
                            refreshServer.setNoMoreData(gameList.size() < mGameDetailReq.getPageSize());
                        } else {
                            mGameDetailReq.minusPageIndex();
                            refreshServer.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Toggles the reservation of the server at the given position: subscribes if not yet subscribed, otherwise cancels.
     */
    private void subscribe(int position) {
        GameServerSubscribeReq req = new GameServerSubscribeReq();
        req.setBcId(mGameId);
        // The type is 1 when this server is not yet subscribed and 4 when it is; the response
        // handler compares the type with 1 to pick its toast and whether to record statistics.
        ServerTimeEntity serverBean = mGameSubscribeAdapter.getData().get(position);
        req.setGameServerId(serverBean.getGameServerId());
        req.setType(serverBean.subscribed() ? 4 : 1);
        ApiServiceFactory.createApiService().insertOperationReserve(req)
                .compose(TransformUtil.defaultSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onResult(BaseResponseBean<Object> bean) {
                        // The loading dialog shown by the adapter's click handler is hidden on
                        // every response, whether it succeeded or not.
                        baseActivity.dismissLoadingDialog();
                        if (HttpResultObserver.isHttpSuccess(bean)) {
                            EventBus.getDefault().post(new SubscribeEvent(serverBean.getGameServerId()));

                            // subscribed() is read before the status is written, so the status
                            // becomes 1 when the item was unsubscribed and 0 when it was
                            // subscribed, and the row is then redrawn.
                            mGameSubscribeAdapter.getData().get(position).setGameServerStatus(!serverBean.subscribed() ? 1 : 0);
                            mGameSubscribeAdapter.notifyItemChanged(position);
                            // Set to true after a cancel as well as after a subscribe.
                            MyGameFragment.isSubscribe = true;
                            ImageToast.showToast(req.getType() == 1 ? "预约成功" : "取消预约成功");
                            // Only a subscribe records the statistics event, with the game's name
                            // and id; a cancel does not.
                            if (req.getType() == 1) {
                                StatisticsUtil.newGioBuilder("subSuccess")
                                        .addExposureEvent(mGameName, String.valueOf(mGameId), "游戏详情", "", "", 0)
                                        .build();
                            }
                        } else if (bean.getCode() == 108) {
                            // Code 108 gets this fixed message; any other failure shows the
                            // server's own message.
                            ToastUtils.show("预约失败\n每日预约上限5条");
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }

                    }
                });

    }

    /**
     * Reports once, at destroy time. It passes true if any item in the adapter is reserved and
     * false otherwise, including for an empty list. Nothing is reported when the host is being
     * destroyed with the dialog, e.g. on a rotation, since its views are gone. The listener is then
     * cleared, and super.onDestroy runs on every path.
     */
    @Override
    public void onDestroy() {
        if (null == mListener || requireActivity().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            super.onDestroy();
            return;
        }
        // The loop reads the adapter's current data, so it reflects every toggle made while the
        // dialog was open.
        for (ServerTimeEntity bean : mGameSubscribeAdapter.getData()) {
            if (bean.subscribed()) {
                mListener.clickListener(true);
                mListener = null;
                super.onDestroy();
                return;
            }
        }
        mListener.clickListener(false);
        mListener = null;
        super.onDestroy();
    }
}
