/*
 * Binds the title row of one home-page game module inside a multi-type list: the module name, an
 * optional introduction and a "more" link. The link appears only for three known game types, and
 * only when the module's total exceeds that type's page size. Tapping it opens either the edition
 * detail screen, given the type and name, or the classic screen. The Activity passed in is used
 * both to inflate the row and as the launch context.
 */
package com.bellebex.baichuan.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.gamemodule.activity.ClassicActivity;
import com.bellebex.baichuan.gamemodule.activity.EditionDetailActivity;

import org.jetbrains.annotations.NotNull;

public class HomeTitleBinder extends BaseItemBinder<GameModuleEntity, BaseViewHolder> {

    private Activity mActivity;

    public HomeTitleBinder(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_title_home, parent, false));
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GameModuleEntity data) {
        helper.setText(R.id.tv_home_recommend_title, data.getGameModuleVO().getModuleName());
        if (!TextUtils.isEmpty(data.getGameModuleVO().getModuleIntroduction())){
            // setGone(false) makes the description visible again, because a recycled row may have
            // hidden it for an earlier module.
            helper.setGone(R.id.tv_home_recommend_des, false);
            helper.setText(R.id.tv_home_recommend_des, data.getGameModuleVO().getModuleIntroduction());
        }else{
            helper.setGone(R.id.tv_home_recommend_des, true);
        }
        // Defaults for any other game type: the link is hidden and its listener is cleared.
        boolean isShow = false;
        View.OnClickListener clickListener = null;
        if (data.getGameType() == DefaultConfig.HOME_HEADAREA) {
            // The link shows only when more items exist than the home page displays. For example,
            // a total of 12 against a page size of 10 shows it, and a total equal to the page size
            // does not.
            isShow = data.getTotal() > DefaultConfig.HOME_HEADAREA_PAGE_SIZE;
            clickListener = view -> {
                VdsAgent.lambdaOnClick(view);
                EditionDetailActivity.start(mActivity, data.getGameType(), data.getGameModuleVO().getModuleName());
            };
        } else if (data.getGameType() == DefaultConfig.HOME_EXCLUSIVE) {
            isShow = data.getTotal() > DefaultConfig.HOME_EXCLUSIVE_PAGE_SIZE;
            clickListener = view -> {
                VdsAgent.lambdaOnClick(view);
                EditionDetailActivity.start(mActivity, data.getGameType(), data.getGameModuleVO().getModuleName());
            };
        } else if (data.getGameType() == DefaultConfig.HOME_CLASSIC) {
            isShow = data.getTotal() > DefaultConfig.HOME_CLASSIC_PAGE_SIZE;
            clickListener = view -> {
                VdsAgent.lambdaOnClick(view);
                ClassicActivity.start(mActivity);
            };
        }
        helper.setGone(R.id.tv_home_recommend_more, !isShow);
        // The listener is assigned even when it is null, so a recycled row never keeps the
        // listener of a previous module.
        helper.getView(R.id.tv_home_recommend_more).setOnClickListener(clickListener);
    }
}
