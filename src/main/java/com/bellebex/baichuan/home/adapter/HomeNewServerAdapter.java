/*
 * Binds server-opening rows: the cover through GlideUtils, then server time, game name, label name
 * and server count. The corner radius of the time label's background is set again on every bind.
 */
package com.bellebex.baichuan.home.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.util.GlideUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.HomeNewServerEntity;

import org.jetbrains.annotations.NotNull;

/**
 * @描述 开服列表
 */
public class HomeNewServerAdapter extends BaseQuickAdapter<HomeNewServerEntity, BaseViewHolder> {

    private final int mTvTimeRadius;

    public HomeNewServerAdapter() {
        super(R.layout.item_home_new_server);
        // dpToPx converts 16 dp once, at construction, and the result is used for every row.
        mTvTimeRadius = QMUIDisplayHelper.dpToPx(16);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, HomeNewServerEntity item) {
        //图标
        GlideUtils.load(item.getBcLogoUrl(), holder.getView(R.id.iv_game_cover));

        //时间
        Drawable background = holder.getView(R.id.tv_new_server_time).getBackground();
        // Only a GradientDrawable background can take a corner radius; any other background is
        // left as it is.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(mTvTimeRadius);
        }

        holder.setText(R.id.tv_new_server_time, item.getGameServerTime())
                //游戏名称
                .setText(R.id.tv_game_name, item.getBcName())
                //标签名称
                .setText(R.id.tv_game_occupation, item.getLabelName());

        //开服数量
        ((QMUIRoundButton) holder.getView(R.id.tv_new_server_count)).setText(String.format("%s", item.getBcCount()));
    }

}
