/*
 * Fetches pages of game-library search results for a filter request supplied by the caller, and
 * publishes each response through liveData. The caller owns the request object and reuses it
 * between calls, because setData moves its page index in place before every request.
 */
package com.bellebex.baichuan.home.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.GameLibraryListInfoEntity;
import com.bellebex.baichuan.bean.requestbean.HomeGameLibraryListScreenReq;
import com.bellebex.baichuan.http.ApiServiceFactory;

public class GameLibraryPresenter extends BasePresenter {
    public MutableLiveData<BaseResponseBean<GameLibraryListInfoEntity>> liveData = new MutableLiveData<>();

    /**
     * A refresh resets the request to page 0; a load-more calls addPageIndex so the request asks
     * for the next page.
     */
    public void setData(boolean isRefresh, HomeGameLibraryListScreenReq quest) {
        if (isRefresh) {
            quest.setPageIndex(0);
        } else {
            quest.addPageIndex();
        }
        ApiServiceFactory.createApiService()
                .gameLibrarySearch(quest)
                .compose(TransformUtil.defaultSchedulers())
                .as(this.bindToRecycle())
                .subscribe(new HttpResultObserver<GameLibraryListInfoEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<GameLibraryListInfoEntity> baseDto) {
                        // The whole response is published, whether it succeeded or failed, so
                        // observers must check its status.
                        liveData.setValue(baseDto);
                    }
                });
    }
}
