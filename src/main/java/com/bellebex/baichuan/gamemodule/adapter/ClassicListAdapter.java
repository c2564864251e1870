/*
 * Binds each game module as a row with its name, introduction and a horizontal nested list of its
 * games, and reports game exposures per module. Every bind builds a fresh layout manager, scroll
 * listener and ClassicListDetailAdapter for that row's module. The scroll flag isNotScroll is kept
 * on the module entity rather than in the adapter. Each row's nested list therefore has its own
 * state, and a recycled row takes on the state of the module it now shows.
 */
package com.bellebex.baichuan.gamemodule.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.fixed.FixedLinearLayoutManager;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.statistic.StatisticsUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 功能描述: 游戏内模块列表适配器
 */
public class ClassicListAdapter extends BaseQuickAdapter<GameModuleDetailEntity, BaseViewHolder> {

    private Context mContext;

    public ClassicListAdapter(Context context) {
        super(R.layout.item_classic_list);
        mContext = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, GameModuleDetailEntity gameModuleDetailEntity) {
        holder.setText(R.id.tv_module_name, gameModuleDetailEntity.getModuleName())
                .setText(R.id.tv_module_desc, gameModuleDetailEntity.getModuleIntroduction());
        RecyclerView rclView = holder.getView(R.id.rcl_view);
        FixedLinearLayoutManager mFixedLinearLayoutManager = new FixedLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rclView.setLayoutManager(mFixedLinearLayoutManager);
        // A recycled row drops the listener of the module it showed before.
        rclView.clearOnScrollListeners();
        // On idle, games from the first to the last completely visible position are reported. Any
        // other state marks the module as scrolling.
        rclView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    gameModuleDetailEntity.isNotScroll = true;
                    addExposureLabelList(mFixedLinearLayoutManager.findFirstCompletelyVisibleItemPosition(), mFixedLinearLayoutManager.findLastCompletelyVisibleItemPosition(), gameModuleDetailEntity.getGameList(), gameModuleDetailEntity.getModuleName());
                } else {
                    gameModuleDetailEntity.isNotScroll = false;
                }
            }
        });
        // Each cell attached to the window reports games 0 through its position unless the
        // module's list is scrolling. This covers games shown before any scroll.
        ClassicListDetailAdapter classicListDetailAdapter = new ClassicListDetailAdapter(gameModuleDetailEntity.getGameList(), mContext, gameModuleDetailEntity.getModuleName(), (position) -> {
            if (!gameModuleDetailEntity.isNotScroll) {
                return;
            }
            addExposureLabelList(0, position, gameModuleDetailEntity.getGameList(), gameModuleDetailEntity.getModuleName());
        });
        classicListDetailAdapter.setHasStableIds(true);
        rclView.setAdapter(classicListDetailAdapter);
    }

    //添加曝光标签
    private void addExposureLabelList(int firstVisibleItemPosition, int end, List<BcGameListInfoEntity> list, String moduleName) {
        try {
            // There is no header here, so positions are list indices. A -1 for nothing visible
            // fails the range check, each game's isExposure flag limits it to one report, and
            // exceptions are swallowed.
            if (firstVisibleItemPosition <= list.size() && end <= list.size() && firstVisibleItemPosition >= 0 && end >= 0 && list.size() != 0) {
                for (int i = firstVisibleItemPosition; i <= end; i++) {
                    if (!list.get(i).isExposure) {
                        list.get(i).isExposure = true;
                        StatisticsUtil.newGioBuilder("gameImp")
                                .addExposureEvent(list.get(i).getBcName(), list.get(i).getBcId() + "", "热门玩法", moduleName, "", i)
                                .addAdId(list.get(i).getAdvertId())
                                .build();
                    }
                }
            }
        } catch (Exception e) {

        }

    }


}
