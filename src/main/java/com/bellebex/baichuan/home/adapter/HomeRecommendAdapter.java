/*
 * Home recommendation list that mixes three row kinds, chosen by item class: GameModuleEntity rows
 * become titles, BcGameListInfoEntity rows game entries, and GameModuleDetailEntity rows the
 * four-tile classic block.
 */
package com.bellebex.baichuan.home.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.listener.GameListeItemClickListener;

/**
 * 首页推荐适配器
 */
public class HomeRecommendAdapter extends BaseBinderAdapter {

    private Activity mActivity;

    public HomeRecommendAdapter(Activity activity, GameListeItemClickListener genericListener) {
        mActivity = activity;
        // Items of any other class have no binder registered here.
        addItemBinder(GameModuleEntity.class, new HomeTitleBinder(mActivity));
        addItemBinder(BcGameListInfoEntity.class, new HomeGameListBinder(mActivity, genericListener));
        addItemBinder(GameModuleDetailEntity.class, new HomeClassicBinder(mActivity));
    }
}
