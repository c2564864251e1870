/*
 * Shows an open-server schedule as a horizontal strip of time slots above a list of the games
 * opening in the selected slot. The presenter's liveData delivers the slot list to the time
 * adapter, scrollTimeView picks the starting slot, and setSelectTimeData loads that slot's games
 * from mPresenter.getValue() into the list adapter. timePosition is the shared selected index,
 * changed by taps on the strip, by pull-to-refresh (previous slot) and by load-more (next slot).
 * Visible game rows are reported at most once each as impressions, and SubscribeEvent flips the
 * subscribe status of matching games.
 */
package com.bellebex.baichuan.openserver.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.common.base.BaseFragment;
import com.common.fixed.FixedLinearLayoutManager;
import com.common.util.DateUtils;
import com.common.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.BcOpenServerListInfoEntity;
import com.bellebex.baichuan.openserver.activity.OpenServerActivity;
import com.bellebex.baichuan.openserver.adapter.OpenServerListAdapter;
import com.bellebex.baichuan.openserver.adapter.OpenServerTimeAdapter;
import com.bellebex.baichuan.openserver.event.SubscribeEvent;
import com.bellebex.baichuan.openserver.presenter.OpenServerPresenter;
import com.bellebex.baichuan.statistic.StatisticsUtil;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.bellebex.baichuan.widget.UIEmptyView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpenServerFragment  extends BaseFragment<OpenServerPresenter> {

    /**
     * Argument keys; the preselected time is stored under the key "data".
     */
    private static final String TYPE = "type";
    private static final String TIME = "data";
    /**
     * 0 is labelled today's schedule and any other value tomorrow's in statistics; the presenter
     * receives it as mType+1.
     */
    private int mType;
    /**
     * Optional slot time to preselect; only read when mType is 0.
     */
    private String time;
    private OpenServerTimeAdapter openServerTimeAdapter;
    private OpenServerListAdapter openServerListAdapter;
    private FixedLinearLayoutManager linearLayoutManager;
    /**
     * Index of the selected slot, used both in the time adapter and in mPresenter.getValue(), so
     * the two lists must stay the same length and order.
     */
    private int timePosition = 0;
    private UIEmptyView mEmptyView;
    /**
     * Set by scrollTimeView to the current time when no slot time was passed in.
     */
    private Date currentDate;

    @BindView(R.id.srl_layout)
    SmartRefreshLayout srlLayout;
    @BindView(R.id.rcl_time)
    RecyclerView rclTime;
    @BindView(R.id.rcl_content)
    RecyclerView rclContent;

    public static OpenServerFragment newInstance(int type, String time) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(TIME, time);
        OpenServerFragment fragment = new OpenServerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments mType stays 0 (today) and time stays null, so the slot is chosen from
        // the current time.
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE, 0);
            time = getArguments().getString(TIME);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_open_server;
    }

    @Override
    public void initObservers() {
        mPresenter.liveData.observe(this, bcOpenServerListEntityBaseResponseBean -> {
            // When mType is 0 the host must be an OpenServerActivity; its placeholder is hidden on
            // every response, success or failure.
            if (mType==0){
                ((OpenServerActivity)getActivity()).gonePlaceholder();
            }
            if (bcOpenServerListEntityBaseResponseBean.isStatus()){
                // A null or empty slot list shows the no-data view and hides the strip;
                // timePosition and the current game list are left unchanged.
                if (bcOpenServerListEntityBaseResponseBean.getEntity()==null||bcOpenServerListEntityBaseResponseBean.getEntity().size()==0){
                    mEmptyView.showNotData();
                    openServerListAdapter.setEmptyView(mEmptyView);
                    rclTime.setVisibility(View.GONE);
                }else{
                    rclTime.setVisibility(View.VISIBLE);
                    // scrollTimeView must follow setList because it searches the newly set slot
                    // list.
                    openServerTimeAdapter.setList(bcOpenServerListEntityBaseResponseBean.getEntity());
                    scrollTimeView();
                    //设置底部布局
                    addFootView();
                }
            }else{
                // A failed response shows a toast and the error view, whose button calls setData
                // again (see initListener).
                ToastUtils.show(R.string.network_is_not_available);
                mEmptyView.showError();
                openServerListAdapter.setEmptyView(mEmptyView);
                rclTime.setVisibility(View.GONE);
            }
        });
        UserViewModule userViewModele = STApplication.getAppScopeViewModel(UserViewModule.class);
        // Each time login status turns true the data is requested again; a false value does
        // nothing.
        userViewModele.loginStatus.observe(this, isLogin -> {
            if (isLogin) {
                mPresenter.setData();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports rows visible on return; end is exclusive and clamped to the list size, and a
        // negative start is rejected by addExposureGameList.
        addExposureGameList(linearLayoutManager.findFirstVisibleItemPosition(),Math.min(linearLayoutManager.findLastVisibleItemPosition() + 1, openServerListAdapter.getData().size()));
    }

    @Override
    public void initData() {
        mPresenter.init(mType+1);
        // Order matters: the adapters and empty view are created before initListener attaches
        // listeners to them and creates the list adapter, and setData comes last so the response
        // finds both adapters.
        openServerTimeAdapter = new OpenServerTimeAdapter(getActivity());
        linearLayoutManager=new FixedLinearLayoutManager(getActivity());
        rclContent.setLayoutManager(linearLayoutManager);
        FixedLinearLayoutManager timeLayoutManager = new FixedLinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false);
        rclTime.setLayoutManager(timeLayoutManager);
        rclTime.setAdapter(openServerTimeAdapter);
        mEmptyView = new UIEmptyView(getActivity());
        initListener();
        mPresenter.setData();
        // The guard keeps a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initListener() {
        //滑动停止时统计曝光
        rclContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView != null) {
                    if (recyclerView.getChildCount() > 0) {
                        // Impressions are taken only once the list comes to rest, from the rows
                        // then on screen.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            addExposureGameList(linearLayoutManager.findFirstVisibleItemPosition(),Math.min(linearLayoutManager.findLastVisibleItemPosition() + 1, openServerListAdapter.getData().size()));
                        }
                    }
                }
            }
        });

        // The empty/error view's button retries the same request.
        mEmptyView.setBtnListener(v ->mPresenter.setData());
        /**
         * 选择时间
         */
        openServerTimeAdapter.addChildClickViewIds(R.id.tv_time);
        openServerTimeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_time:
                        // Tapping the already selected slot does nothing; otherwise the highlight
                        // and the game list both move to the tapped slot.
                        if (position != openServerTimeAdapter.getSelectPosition()) {
                            timePosition = position;
                            openServerTimeAdapter.setSelectPosition(timePosition);
                            setSelectTimeData(timePosition);
                        }
                }

            }
        });

        /**
         * 列表点击统计
         * 0 订阅点击
         * 2 订阅成功
         * 4 游戏点击
         */
        openServerListAdapter = new OpenServerListAdapter(getActivity(), (type, position) -> {
            // Any exception while logging, such as a position past the end of the list, is
            // swallowed so a click never breaks the list; types other than 0, 2 and 4 log nothing.
            try {
                if (type==0) {
                    if (openServerListAdapter.getData().get(position) instanceof BcGameListInfoEntity) {
                        BcGameListInfoEntity gameEntity = (BcGameListInfoEntity) openServerListAdapter.getData().get(position);
                        StatisticsUtil.newGioBuilder("subClick")
                                .addExposureEvent(gameEntity.getBcName(),""+gameEntity.getBcId(),"开服表",mType == 0 ? "今日开服": "明日开服",mPresenter.getTimeName(timePosition),position)
                                .build();
                    }
                }else if (type==4){
                    if (openServerListAdapter.getData().get(position) instanceof BcGameListInfoEntity) {
                        BcGameListInfoEntity gameEntity = (BcGameListInfoEntity) openServerListAdapter.getData().get(position);
                        StatisticsUtil.newGioBuilder("gameClick")
                                .addExposureEvent(gameEntity.getBcName(),""+gameEntity.getBcId(),"开服表",mType == 0 ? "今日开服": "明日开服",mPresenter.getTimeName(timePosition),position)
                                .addAdId(gameEntity.getAdvertId())
                                .build();
                    }
                }else if (type==2){
                    if (openServerListAdapter.getData().get(position) instanceof BcGameListInfoEntity) {
                        BcGameListInfoEntity gameEntity = (BcGameListInfoEntity) openServerListAdapter.getData().get(position);
                        StatisticsUtil.newGioBuilder("subSuccess")
                                .addExposureEvent(gameEntity.getBcName(),""+gameEntity.getBcId(),"开服表",mType == 0 ? "今日开服": "明日开服",mPresenter.getTimeName(timePosition),position)
                                .build();
                    }
                }
            }catch (Exception e){

            }

        });
        rclContent.setAdapter(openServerListAdapter);

        srlLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more moves to the next slot and shows its list from the top; it is only
                // enabled when a next slot exists (see setSelectTimeData).
                timePosition = timePosition + 1;
                openServerTimeAdapter.setSelectPosition(timePosition);
                setSelectTimeData(timePosition);
                rclContent.scrollToPosition(0);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh moves to the previous slot; it is only enabled when timePosition is not
                // 0.
                timePosition = timePosition - 1;
                openServerTimeAdapter.setSelectPosition(timePosition);
                setSelectTimeData(timePosition);
            }
        });
        // Both stay off until a slot is shown; setSelectTimeData then enables the ones that have a
        // slot to move to.
        srlLayout.setEnableRefresh(false);
        srlLayout.setEnableLoadMore(false);

    }

    /**
     * Maps a row position in a flattened list, where each slot takes one header row followed by
     * getBcCount rows, to a slot index when the position falls on a header, e.g. counts 2 and 3:
     * position 3 gives 1.
     */
    private int scrollTitleIndex(int position) {
        if (position == 0) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < openServerTimeAdapter.getData().size(); i++) {
            if (position == 0) {
                return index;
            }
            index++;
            position = position - openServerTimeAdapter.getData().get(i).getBcCount() - 1;
        }
        return index;
    }

    private void addExposureGameList(int start,int end){
        // Rejects ranges outside the game list and the case of no slots; end is exclusive, so end
        // equal to the size is accepted.
        if (start> openServerListAdapter.getData().size()||end> openServerListAdapter.getData().size()||start<0||openServerTimeAdapter.getData().size()==0){
            return;
        }
        for (int i = start;i<end ; i++) {
            if (openServerListAdapter.getData().get(i) instanceof BcGameListInfoEntity){
                BcGameListInfoEntity bcSearchListInfoEntity = (BcGameListInfoEntity)openServerListAdapter.getData().get(i);
                // The flag is kept on the entity, so each entry is reported at most once while
                // that object is held, even across slot switches.
                if (!bcSearchListInfoEntity.isExposure){
                    bcSearchListInfoEntity.isExposure = true;
                    StatisticsUtil.newGioBuilder("gameImp")
                            .addExposureEvent(bcSearchListInfoEntity.getBcName(),""+ bcSearchListInfoEntity.getBcId(),"开服表",mType == 0 ? "今日开服": "明日开服",mPresenter.getTimeName(timePosition),i)
                            .addAdId(bcSearchListInfoEntity.getAdvertId())
                            .build();
                }
            }
        }
    }

    /**
     * 滚动到时间区域
     */
    private void scrollTimeView() {
        try {
            // Only type 0 chooses a starting slot; other types show timePosition, which is 0 on
            // the first load.
            if (mType == 0) {
                // Every slot whose time equals the requested one is selected in turn, so the last
                // match wins; if none match, no slot's games are loaded here.
                if (!TextUtils.isEmpty(time)) {
                    for (int i = 0; i < openServerTimeAdapter.getData().size(); i++) {
                        if (time.equals(openServerTimeAdapter.getData().get(i).getGameServerTime())){
                            timePosition=i;
                            openServerTimeAdapter.setSelectPosition(i);
                            rclTime.scrollToPosition(timePosition);//选择起始时间
                            setSelectTimeData(timePosition);
                        }
                    }
                } else {
                    // Scans backward for the last slot for which compareCurrentData returns false
                    // and selects the slot after it, or that slot itself if it is the last, e.g. 4
                    // slots with the first false at index 1 selects index 2.
                    currentDate = DateUtils.getCompleteTime(new Date(System.currentTimeMillis()));
                    for (int i = openServerTimeAdapter.getData().size() -1; i >= 0; i--) {
                        if (!DateUtils.compareCurrentData(currentDate, openServerTimeAdapter.getData().get(i).getGameServerTime())) {
                            if (i == openServerTimeAdapter.getData().size() -1) {
                                timePosition = i;
                            } else {
                                timePosition = i + 1;
                            }
                            openServerTimeAdapter.setSelectPosition(timePosition);
                            rclTime.scrollToPosition(timePosition);//选择起始时间
                            setSelectTimeData(timePosition);
                            return;
                        }
                    }
                    // No slot met the condition, so the current timePosition is shown.
                    setSelectTimeData(timePosition);
                }
            } else{
                setSelectTimeData(timePosition);
            }
        }catch (Exception e){

        }
    }

    /**
     * 底部view
     */
    private void addFootView() {
        // With a null parent the root's layout_ attributes from the XML are not applied.
        View view = getLayoutInflater().inflate(R.layout.footview__openserver, null);
        openServerListAdapter.setFooterView(view);
    }

    /**
     * 设置数据
     *
     * @param position
     */
    private void setSelectTimeData(int position) {
        // Any running refresh or load-more animation is closed first, even when there is no data
        // yet.
        srlLayout.finishRefresh();
        srlLayout.finishLoadMore();
        if (mPresenter.getValue() == null) {
            return;
        }
        // position must be a valid index into mPresenter.getValue(); the enable flags below keep
        // refresh and load-more from stepping outside it.
        openServerListAdapter.setList(mPresenter.getValue().get(position).getOpenServerData());
        // With 3 slots, position 0 allows only load-more, position 2 only refresh, and position 1
        // both.
        srlLayout.setEnableRefresh(position != 0);
        srlLayout.setEnableLoadMore(position != mPresenter.getValue().size() - 1);
        // The footer is added back for each slot but removed on the last one, where load-more is
        // off.
        if (!openServerListAdapter.hasFooterLayout()){
            addFootView();
        }
        if (position==mPresenter.getValue().size()-1){
            openServerListAdapter.removeAllFooterView();
        }
        rclTime.scrollToPosition(position);
        if (mType == 0) {
            // For today's schedule the first seven rows count as impressions at once, without
            // waiting for a scroll to stop.
            addExposureGameList(0,Math.min(openServerListAdapter.getData().size(),7));
        }
    }

    /**
     * 滚动列表效果
     * @param index
     */
    private void scrollOpenServerView(int index){
        // Scrolls the list to slot index's header in the same flattened layout as
        // scrollTitleIndex, e.g. counts 2 and 3 with index 2 gives 2+3 game rows plus 2 headers =
        // 7.
        if (index == 0) {
            rclContent.scrollToPosition(0);
        } else {
            int position = 0;
            for (int i = 0; i < index; i++) {
                position = position + openServerTimeAdapter.getData().get(i).getBcCount();
            }
            int number = position + index;
            rclContent.scrollToPosition(number);
            // An offset of 0 puts that row at the very top, which scrollToPosition alone does not
            // ensure.
            linearLayoutManager.scrollToPositionWithOffset(number,0);
        }
    }

    @Subscribe
    public void onSubscribeEvent(SubscribeEvent event) {
        // Events can arrive before initListener creates the list adapter or while the list is
        // empty, and an id of 0 matches no server.
        if (openServerListAdapter == null) {
            return;
        }
        if (openServerListAdapter.getData().size() == 0) {
            return;
        }
        if (event.getServerIds() == 0) {
            return;
        }

        for (int i = 0; i < openServerListAdapter.getData().size(); i++) {
            if (openServerListAdapter.getData().get(i) instanceof BcGameListInfoEntity) {
                BcGameListInfoEntity gameEntity = (BcGameListInfoEntity) openServerListAdapter.getData().get(i);
                //按钮置灰不进行刷新
                if (gameEntity.getGameServerStatus()==2){
                    continue;
                }
                if (event.getServerIds() == gameEntity.getGameServerId()) {
                    // Status flips between 0 and 1, so a second event for the same id flips it
                    // back; every matching row is updated, not only the first.
                    gameEntity.setGameServerStatus(gameEntity.getGameServerStatus()==0?1:0);
                    openServerListAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}
