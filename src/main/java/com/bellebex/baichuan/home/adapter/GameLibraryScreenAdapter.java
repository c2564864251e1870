/*
 * Shows filter labels as a single-select list. Clicking an unselected label makes it the only
 * entry of mSelectList and redraws every row; clicking the selected one removes it. Each click
 * reports mType and the new selected state to the listener. setSelectList replaces the selection
 * and type from outside and redraws.
 */
package com.bellebex.baichuan.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;
import com.bellebex.baichuan.home.listener.GameLibraryScreenListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GameLibraryScreenAdapter extends BaseQuickAdapter<BcLabelDataEntity, BaseViewHolder> {

    /**
     * Holds at most one label after any click, though setSelectList copies in whatever list it is
     * given.
     */
    private List<BcLabelDataEntity> mSelectList = new ArrayList<>();
    private GameLibraryScreenListener mListener;
    /**
     * Not used for drawing; it is only passed back in each listener call.
     */
    private int mType;

    public GameLibraryScreenAdapter(GameLibraryScreenListener listener) {
        super(R.layout.item_game_library_screen);
        mListener = listener;
    }

    public List<BcLabelDataEntity> getSelectList() {
        return mSelectList;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setSelectList(List<BcLabelDataEntity> selectList, int type) {
        mSelectList.clear();
        mSelectList.addAll(selectList);
        setType(type);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BcLabelDataEntity item) {
        TextView tvLabelName = holder.getView(R.id.tv_label_name);
        tvLabelName.setText(item.getLabelName());
        // Selected state comes from membership in mSelectList, so it depends on the entity's
        // equals.
        tvLabelName.setSelected(mSelectList.contains(item));
        holder.setVisible(R.id.iv_label_selected, mSelectList.contains(item));

        holder.itemView.setOnClickListener(v -> {
            // Deselecting updates only this row without a full redraw, since no other row changes.
            if (mSelectList.contains(item)) {
                tvLabelName.setSelected(false);
                holder.setVisible(R.id.iv_label_selected, false);
                mSelectList.remove(item);
                mListener.onClick(mType, false);
            } else {
                mSelectList.add(item);

                tvLabelName.setSelected(true);
                holder.setVisible(R.id.iv_label_selected, true);

                //单选
                mSelectList.clear();
                mSelectList.add(item);
                notifyDataSetChanged();
                mListener.onClick(mType, true);
            }
        });
    }

}
