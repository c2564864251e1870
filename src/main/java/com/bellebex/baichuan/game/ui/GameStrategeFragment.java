/*
 * Shows a game's strategy images in a list that does not page. The data comes from the host
 * activity's game detail LiveData, not from a request made by this fragment. Tapping an image
 * opens a preview of the whole list at that position.
 */
package com.bellebex.baichuan.game.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.BaseActivity;
import com.common.base.BasePagerRequestBean;
import com.common.base.BaseRecyclerviewFragment;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.fixed.FixedLinearLayoutManager;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.game.adapter.GameStrategeImgsAdapter;
import com.bellebex.baichuan.game.presenter.GameDetailPresenter;
import com.bellebex.baichuan.ui.ImagePreviewActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GameStrategeFragment extends BaseRecyclerviewFragment<GameDetailPresenter, BcGameListInfoEntity> {
    @Override
    public void initData() {
        // The base class finds the list and refresh layout, sets the refresh listener, adapter,
        // layout manager, empty view and request bean.
        super.initData();
        // Refresh and load-more are switched off because there are no pages to fetch; the list
        // changes only when the observer below fires.
        refreshFragmentRvCommon.setEnableRefresh(false);
        refreshFragmentRvCommon.setEnableLoadMore(false);
        rvFragmentCommon.setFocusable(false);
        rvFragmentCommon.setFocusableInTouchMode(false);
        // Strategy images come from the game detail loaded by the host activity
        ((GameDetailPresenter) ((BaseActivity) getActivity()).mPresenter).getGameDetailEntityMutableLiveData().observe(this, bean -> {
            // A failed response leaves the current list unchanged.
            if (HttpResultObserver.isHttpSuccess(bean)) {
                mBaseQuickAdapter.setList(bean.getEntity().getBcRaiders());
            }
        });
        // The preview receives the adapter's full data list along with the tapped position.
        mBaseQuickAdapter.setOnItemClickListener((quickAdapter, view, position) -> ImagePreviewActivity.start(getActivity(), position, (ArrayList) mBaseQuickAdapter.getData()));
    }

    @Override
    public void initObservers() {
    }

    @Override
    public Observable<BaseResponseBean<List<BcGameListInfoEntity>>> getDataList() {
        BaseResponseBean<List<BcGameListInfoEntity>> baseResponseBean = new BaseResponseBean<>();
        baseResponseBean.setStatus(true);
        return Observable.just(baseResponseBean);
    }

    public void onEmptyHook() {
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new FixedLinearLayoutManager(getActivity());
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new GameStrategeImgsAdapter(0);
    }

    @Override
    public BasePagerRequestBean getBasePagerRequestBean() {
        return new BasePagerRequestBean();
    }
}
