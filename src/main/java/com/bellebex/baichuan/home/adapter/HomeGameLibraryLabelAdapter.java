/*
 * Plain list adapter that shows each label's name in tv_label_name, with no click handling or
 * selection state of its own.
 */
package com.bellebex.baichuan.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;

import org.jetbrains.annotations.NotNull;

public class HomeGameLibraryLabelAdapter extends BaseQuickAdapter<BcLabelDataEntity, BaseViewHolder> {

    public HomeGameLibraryLabelAdapter() {
        super(R.layout.item_game_library_label);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BcLabelDataEntity item) {
        holder.setText(R.id.tv_label_name, item.getLabelName());
    }

}
