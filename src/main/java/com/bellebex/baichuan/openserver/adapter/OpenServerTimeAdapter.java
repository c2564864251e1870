/*
 * Binds each open-server time slot to a row showing its time and a count badge, with one row
 * highlighted as selected. The selected index lives here; convert compares each holder's adapter
 * position to it, and setSelectPosition redraws every row so the old highlight clears.
 */
package com.bellebex.baichuan.openserver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.BcOpenServerListInfoEntity;

import org.jetbrains.annotations.NotNull;

public class OpenServerTimeAdapter extends BaseQuickAdapter<BcOpenServerListInfoEntity, BaseViewHolder> {
    private Context mContext;
    private int selectPosition = 0;

    public OpenServerTimeAdapter(Context mContext){
        super(R.layout.item_open_server_time);
        this.mContext=mContext;
    }

    public void setSelectPosition(int position){
        this.selectPosition=position;
        this.notifyDataSetChanged();
    }

    public int getSelectPosition(){
        return this.selectPosition;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BcOpenServerListInfoEntity data) {
        TextView tvTime=holder.getView(R.id.tv_time);
        if (holder.getAdapterPosition()==selectPosition){
            tvTime.setSelected(true);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.yellow_fff7d8));
        }else{
            tvTime.setSelected(false);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.yellow_ffe889));
        }
        tvTime.setText(data.getGameServerTime());
        int count = data.getBcCount();
        // Counts above 99 show a fixed placeholder instead of the number, e.g. 100 shows the
        // placeholder while 99 shows "99".
        holder.setText(R.id.tv_count,count>99?"···":count+"");
    }
}
