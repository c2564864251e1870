/*
 * Shows a row of banner images, one per HomeBannerEntity, and gives every cell an equal share of
 * the screen width. The width is fixed when each view holder is created. convert then loads the
 * item's picture with Glide, as an animated GIF when the URL ends in "gif".
 */
package com.bellebex.baichuan.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.util.GlideApp;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.HomeBannerEntity;

import org.jetbrains.annotations.NotNull;

public class HomeRegularAdapter extends BaseQuickAdapter<HomeBannerEntity, BaseViewHolder> {

    public HomeRegularAdapter() {
        super(R.layout.item_home_regular);
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        int size = getData().size();
        int screenWidth = QMUIDisplayHelper.getScreenWidth(STApplication.getInstance());
        int dpToPx = QMUIDisplayHelper.dpToPx(15);
        // The item count is read when the holder is created, so holders made earlier keep their
        // width if the data later changes size, and an empty list would divide by zero. Example: a
        // 1080 px screen with 15 dp = 45 px on a 3x display and three items gives (1080 − 45) / 3
        // = 345 px each.
        viewHolder.itemView.getLayoutParams().width = (screenWidth - dpToPx)/ size;
        return viewHolder;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeBannerEntity item) {
        ImageView imageView = helper.getView(R.id.iv_home_regular);
        // The suffix test is case-sensitive, so a URL ending in "GIF" takes the static load path.
        if (item.getModuleHrefPicture().endsWith("gif")){
            GlideApp.with(STApplication.getInstance()).asGif().load(item.getModuleHrefPicture()).into(imageView);
        }else {
            Glide.with(STApplication.getInstance()).load(item.getModuleHrefPicture()).into(imageView);
        }
    }
}
