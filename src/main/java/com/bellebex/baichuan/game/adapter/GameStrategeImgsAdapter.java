/*
 * Loads each HomeBannerEntity picture into the root ImageView of item_image through the library's
 * default BaseViewHolder. The constructor stores a width supplied by the caller.
 */
package com.bellebex.baichuan.game.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.util.GlideUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.HomeBannerEntity;

import org.jetbrains.annotations.NotNull;

public class GameStrategeImgsAdapter extends BaseQuickAdapter<HomeBannerEntity, BaseViewHolder> {
    private final int itemWidth;


    public GameStrategeImgsAdapter(int itemWidth) {
        super(R.layout.item_image);
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeBannerEntity item) {
        // The cast requires the root of item_image to be an ImageView.
        GlideUtils.load(item.getModuleHrefPicture(), (ImageView) helper.itemView);
    }

    public static class GameStrategeImgsViewHolder extends BaseViewHolder {
        /**
         * Computed for each holder instance: screen width minus 39dp. For example, a 1080px screen
         * at density 3 gives 1080 - 117 = 963px. It needs the STApplication instance to exist.
         */
        private final int itemWidth = QMUIDisplayHelper.getScreenWidth(STApplication.getInstance()) - QMUIDisplayHelper.dpToPx(39);

        public GameStrategeImgsViewHolder(@NotNull View itemView) {
            super(itemView);

        }
    }

}
