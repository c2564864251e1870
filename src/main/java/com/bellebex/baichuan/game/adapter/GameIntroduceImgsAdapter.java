/*
 * Binds a list of HomeBannerEntity items to rounded image cells and loads each item's picture URL
 * with GlideUtils. The view holder sets the cell's look once, when it is constructed: 3dp corners,
 * 159dp height and a 12dp right margin. After that, convert only has to swap the image on each
 * bind.
 */
package com.bellebex.baichuan.game.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.util.GlideUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.HomeBannerEntity;

import org.jetbrains.annotations.NotNull;

public class GameIntroduceImgsAdapter extends BaseQuickAdapter<HomeBannerEntity, GameIntroduceImgsAdapter.GameIntroduceImgsViewHolder> {


    public GameIntroduceImgsAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(@NotNull GameIntroduceImgsViewHolder helper, HomeBannerEntity item) {
        // The cast assumes the root of item_image is a QMUIRadiusImageView; any other root type
        // throws ClassCastException on the first bind.
        GlideUtils.load(item.getModuleHrefPicture(), (QMUIRadiusImageView) helper.itemView);
    }

    public static class GameIntroduceImgsViewHolder extends BaseViewHolder {
        private final int itemHeight = QMUIDisplayHelper.dpToPx(159);

        public GameIntroduceImgsViewHolder(@NotNull View itemView) {
            super(itemView);
            QMUIRadiusImageView imageView = (QMUIRadiusImageView) itemView;
            imageView.setCornerRadius(QMUIDisplayHelper.dpToPx(3));
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Height and margin are applied only when the root has margin-capable params; with
            // plain LayoutParams or none, the cell keeps its layout-defined size and margins.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                layoutParams.height = itemHeight;
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = QMUIDisplayHelper.dpToPx(12);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

}
