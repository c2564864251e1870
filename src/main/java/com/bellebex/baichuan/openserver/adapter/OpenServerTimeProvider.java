/*
 * Node provider that registers the description row layout under view type 1, which is how the node
 * adapter picks it; its convert binds nothing, so the row shows the layout as inflated.
 */
package com.bellebex.baichuan.openserver.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellebex.baichuan.R;

import org.jetbrains.annotations.NotNull;

public class OpenServerTimeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_open_server_desc;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {

    }
}
