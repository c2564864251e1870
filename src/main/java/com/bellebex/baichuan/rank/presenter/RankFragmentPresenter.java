/*
 * Keeps one RankReq as the paging state and sends each loaded page to liveData, which the fragment
 * observes. isFirst tells a refresh from a load-more, and minusPageIndex lets the caller undo an
 * advance. A view must be attached before setData, since the request is bound to its lifecycle.
 */
package com.bellebex.baichuan.rank.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.bean.requestbean.RankReq;
import com.bellebex.baichuan.http.ApiServiceFactory;

/**
 * Pages the games of one leaderboard. init() must run before the other methods.
 */
public class RankFragmentPresenter extends BasePresenter {

    public MutableLiveData<BaseResponseBean<GameModuleEntity>> liveData = new MutableLiveData<>();

    private RankReq mRankReq;

    /**
     * Page 0 means the last request was a refresh, so the caller can replace the list rather than
     * append to it.
     */
    public boolean isFirst() {
        return mRankReq.getPageIndex() == 0;
    }

    public void minusPageIndex() {
        mRankReq.minusPageIndex();
    }

    public int getPagerSize() {
        return mRankReq.getPageSize();
    }

    public void init(int moduleInfoId) {
        mRankReq = new RankReq(moduleInfoId);
    }

    /**
     * A refresh resets to page 0; otherwise the index moves on first, e.g. from 2 to 3, and page 3
     * is requested. The index changes before any answer arrives, so it stays advanced until
     * minusPageIndex steps it back.
     */
    public void setData(boolean isRefresh) {
        if (isRefresh)
            mRankReq.setPageIndex(0);
        else
            mRankReq.addPageIndex();
        ApiServiceFactory.createApiService().querySubGameModule(mRankReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<GameModuleEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<GameModuleEntity> response) {
                        // The whole response is posted, so observers check its status themselves.
                        liveData.setValue(response);
                    }
                });
    }
}
