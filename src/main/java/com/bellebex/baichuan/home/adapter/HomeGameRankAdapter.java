/*
 * Shows ranking cards; each item is a list of games drawn as up to three rows inside
 * ll_game_rank_container. setItemInfo rebuilds the container's rows only when the number to show
 * changes; otherwise it rebinds the existing rows through the GameListViewHolder kept in each
 * row's tag. A row click reaches OnHomeRankItemClickListener with the card's adapter position and
 * the row's index within its card.
 */
package com.bellebex.baichuan.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.viewholder.GameListViewHolder;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @描述 首页游戏排行
 */
public class HomeGameRankAdapter extends BaseQuickAdapter<List<BcGameListInfoEntity>, BaseViewHolder> {

    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnHomeRankItemClickListener onItemClickListener;

    public void setOnRankItemClickListener(OnHomeRankItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeGameRankAdapter() {
        super(R.layout.view_game_rank);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, List<BcGameListInfoEntity> entityList) {
        setItemInfo(entityList, baseViewHolder.getView(R.id.ll_game_rank_container), true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it matches the card's current
                    // place in the list.
                    onItemClickListener.onHomeRankItemClick(view, baseViewHolder.getAdapterPosition(), index);
                }
            }
        });
    }

    /**
     * 创建item
     */
    private static View createItemView(LinearLayout linearLayout, AdapterView.OnItemClickListener onItemClickListener) {
        // Inflating with a parent attaches the row to the container, so the new row is the last
        // child; its index is fixed here and reported on click.
        LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_home_rank_game_list, linearLayout);
        // For example, inflating into an empty container gives index 0, and the third row gets 2.
        final int childCount = linearLayout.getChildCount() - 1;
        View view = linearLayout.getChildAt(childCount);
        view.setOnClickListener(v -> {
            onItemClickListener.onItemClick(null, v, childCount, 0);
        });
        GameListViewHolder viewHolder = new GameListViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }


    /**
     * 更新topics主题内容，最多显示3个
     */
    public static void setItemInfo(List<BcGameListInfoEntity> topics, LinearLayout container, boolean update, AdapterView.OnItemClickListener onItemClickListener) {
        setItemInfo(topics, container, true, 3, onItemClickListener);
    }

    /**
     * 更新topics主题内容
     */
    public static void setItemInfo(List<BcGameListInfoEntity> topics, LinearLayout container, boolean update, int showMaxCount, AdapterView.OnItemClickListener onItemClickListener) {
        // A null or empty list removes any rows from the previous bind and returns early.
        if (topics == null || topics.isEmpty()) {
            container.removeAllViews();
            return;
        }

        int childCount = container.getChildCount();
        // For example, five games with a maximum of 3 show 3 rows, and two games show 2.
        int showCount = Math.min(topics.size(), showMaxCount);
        // When the counts match, the existing views are kept and only their data is rebound.
        if (showCount != childCount) {
            if (childCount > 0) {
                container.removeAllViews();
            }
            for (int i = 0; i < showCount; i++) {
                View childView = createItemView(container, onItemClickListener);
                // 最后一个不显示分隔线
                if (i == showCount - 1) {
                    View viewDivider = childView.findViewById(R.id.view_divider);
                    viewDivider.setVisibility(View.GONE);
                }
            }
        }

        // update item view
        for (int i = 0; i < showCount; i++) {
            // Relies on every child having been made by createItemView, which stores the
            // GameListViewHolder tag.
            View view = container.getChildAt(i);
            GameListViewHolder holder = (GameListViewHolder) view.getTag();
            BcGameListInfoEntity entity = topics.get(i);
            // i is the row's rank index within the card.
            holder.setHomeGameRankListView(entity, i, false, onItemClickListener);
        }
    }

    public interface OnHomeRankItemClickListener {
        void onHomeRankItemClick(View view, int position, int index);
    }
}
