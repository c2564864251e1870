/*
 * Binds one game cell of a module's nested list: cover image, server name, opening time, and a
 * click that opens the game's detail screen and sends a click event. Each time a cell is attached
 * to the window, its adapter position goes to the exposure listener supplied by the creating
 * adapter.
 */
package com.bellebex.baichuan.gamemodule.adapter;

import android.app.Activity;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.listener.GenericListener;
import com.common.util.GlideUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.statistic.StatisticsUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能描述: 游戏内模块列表详情适配器
 */
public class ClassicListDetailAdapter extends BaseQuickAdapter<BcGameListInfoEntity, BaseViewHolder> {
    /**
     * Cast to Activity when a cell is clicked, so the adapter must be built with an Activity
     * context.
     */
    private Context mContext;
    private String moduleName;
    private GenericListener<Integer> mExposureListener;
    public ClassicListDetailAdapter(@Nullable List<BcGameListInfoEntity> data, Context context, String moduleName,GenericListener<Integer> exposureListener) {
        super(R.layout.item_classic_list_detail, data);
        mContext = context;
        this.moduleName = moduleName;
        mExposureListener = exposureListener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BcGameListInfoEntity item) {
        GlideUtils.load(item.getBcLogoUrl(), holder.getView(R.id.iv_game_cover));
        holder.setText(R.id.tv_game_name, item.getGameServerName())
                .setText(R.id.tv_game_open_time, item.getGameServerTime());
        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            GameDetailActivity.start((Activity) mContext, item.getBcId());
            // The click event uses the holder's current adapter position, not a value captured at
            // bind time.
            StatisticsUtil.newGioBuilder("gameClick")
                    .addExposureEvent(item.getBcName(), item.getBcId() + "", "热门玩法", moduleName, "", holder.getAdapterPosition())
                    .addAdId(item.getAdvertId())
                    .build();
        });
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mExposureListener != null) {
            // The position may be -1 when the holder is not tied to an adapter position.
            // ClassicListAdapter's range check drops that value.
            mExposureListener.clickListener(holder.getAdapterPosition());
        }
    }
}
