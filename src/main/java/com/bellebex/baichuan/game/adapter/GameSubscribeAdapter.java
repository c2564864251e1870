/*
 * Lists ServerTimeEntity rows with their server name and time. A subscribed row shows a tick icon
 * and puts its card root in the selected state. Item clicks go to the listener passed to the
 * constructor.
 */
package com.bellebex.baichuan.game.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.ServerTimeEntity;

import org.jetbrains.annotations.NotNull;

public class GameSubscribeAdapter extends BaseQuickAdapter<ServerTimeEntity, BaseViewHolder> {

    public GameSubscribeAdapter(OnItemClickListener onItemClickListener) {
        super(R.layout.item_game_subscribe);
        // The wrapper calls the captured listener on each click, so a null listener only fails
        // when a row is tapped.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onItemClickListener.onItemClick(adapter, view, position);
            }
        });
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ServerTimeEntity item) {
        FrameLayout itemView = helper.getView(R.id.card_root);
        helper.setText(R.id.tv_server_name, item.getGameServerName())
                .setText(R.id.tv_server_time, item.getGameServerTime());
        // The icon and the selected state are both set on every bind, so a recycled row that was
        // subscribed is reset when it shows an unsubscribed item.
        helper.setVisible(R.id.iv_game_subscribed, item.subscribed());
        itemView.setSelected(item.subscribed());
    }
}
