/*
 * Lets the home multi-type list reuse the game-list row. Each BcGameListInfoEntity row is inflated
 * from item_game_list and filled by one shared GameListAdapter. That adapter is created with
 * collecting enabled and the caller's click listener, and is used only for its convert, never
 * attached to a view.
 */
package com.bellebex.baichuan.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.adapter.viewholder.GameListViewHolder;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.listener.GameListeItemClickListener;

import org.jetbrains.annotations.NotNull;

/**
 * @述说：首页游戏列表
 */
public class HomeGameListBinder extends BaseItemBinder<BcGameListInfoEntity, GameListViewHolder> {

    private Context mContext;
    private GameListAdapter mGameListAdapter;

    public HomeGameListBinder(Context context, GameListeItemClickListener genericListener) {
        this.mContext = context;

        // One instance serves every row, so its collect flag and listener apply to all game rows
        // of the home list.
        mGameListAdapter = new GameListAdapter(mContext);
        mGameListAdapter.setCollect(true);
        mGameListAdapter.setGenericListener(genericListener);
    }

    @NotNull
    @Override
    public GameListViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new GameListViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_game_list, parent, false));
    }

    @Override
    public void convert(@NotNull GameListViewHolder holder, BcGameListInfoEntity item) {
        mGameListAdapter.convert(holder, item);
    }
}
