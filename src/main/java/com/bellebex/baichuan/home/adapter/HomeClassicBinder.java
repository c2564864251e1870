/*
 * Binds the home page's classic block, a fixed grid of four tiles, from one
 * GameModuleDetailEntity. Its sub-module list supplies each tile's picture and analytics name,
 * with tile index 0–3 mapping onto sub-modules 0–3. Any tile click opens ClassicActivity and
 * reports the tile position. Pictures load through Glide, each tile with its own bundled error
 * drawable.
 */
package com.bellebex.baichuan.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.gamemodule.activity.ClassicActivity;
import com.bellebex.baichuan.statistic.StatisticsUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页经典模块
 */
public class HomeClassicBinder extends BaseItemBinder<GameModuleDetailEntity, BaseViewHolder> {

    /**
     * Supplies the inflater context and is the activity that ClassicActivity is started from.
     */
    private Activity mActivity;

    public HomeClassicBinder(Activity activity) {
        this.mActivity = activity;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mActivity)
                .inflate(R.layout.item_gridview_home, parent, false));
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GameModuleDetailEntity item) {
        // May be null or shorter than four entries; the click handlers and the image loading each
        // deal with that on their own.
        List<GameModuleDetailEntity> subModuleList = item.getSubModuleList();
        // All four tiles open the same ClassicActivity; only the reported position differs.
        holder.getView(R.id.fl1).setOnClickListener(view -> {
            ClassicActivity.start(mActivity);
            moduleClick(0, subModuleList);
        });
        holder.getView(R.id.fl2).setOnClickListener(view -> {
            ClassicActivity.start(mActivity);
            moduleClick(1, subModuleList);
        });

        holder.getView(R.id.fl3).setOnClickListener(view -> {
            ClassicActivity.start(mActivity);
            moduleClick(2, subModuleList);

        });
        holder.getView(R.id.fl4).setOnClickListener(view -> {
            ClassicActivity.start(mActivity);
            moduleClick(3, subModuleList);

        });
        // With fewer than four entries, get throws partway through and the catch stops there:
        // tiles whose load already started keep their images, and the rest keep what the layout
        // shows. A null list throws on the first get, so no picture loads.
        try {
            Glide.with(holder.itemView).load(subModuleList.get(0).getModuleInfoPicture())
                    .apply(RequestOptions.errorOf(R.drawable.ic_home_classic1))
                    .into((ImageView) holder.getView(R.id.iv_classic1));

            Glide.with(holder.itemView).load(subModuleList.get(1).getModuleInfoPicture())
                    .apply(RequestOptions.errorOf(R.drawable.ic_home_classic2))
                    .into((ImageView) holder.getView(R.id.iv_classic2));

            Glide.with(holder.itemView).load(subModuleList.get(2).getModuleInfoPicture())
                    .apply(RequestOptions.errorOf(R.drawable.ic_home_classic3))
                    .into((ImageView) holder.getView(R.id.iv_classic3));

            Glide.with(holder.itemView).load(subModuleList.get(3).getModuleInfoPicture())
                    .apply(RequestOptions.errorOf(R.drawable.ic_home_classic4))
                    .into((ImageView) holder.getView(R.id.iv_classic4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports the tile's module name and a 1-based position: index 0 is sent as position_var 1.
     * A tile without a sub-module has no name and is not reported.
     */
    private void moduleClick(int position, List<GameModuleDetailEntity> subModuleList) {
        // Guards against the same short or null lists that the image loading catches, so a tile
        // click still opens the page without reporting.
        if (subModuleList == null || position >= subModuleList.size()) {
            return;
        }
        StatisticsUtil.newGioBuilder("gvClick")
                .addEvent("version_var", subModuleList.get(position).getModuleName())
                .addEvent("position_var", position + 1)
                .build();
    }
}
