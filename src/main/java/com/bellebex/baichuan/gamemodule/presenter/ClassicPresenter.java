/*
 * Loads pages of the classic game module from the API and publishes each response through
 * liveData. init creates the request and loads page 0, and setData then resets to page 0 or moves
 * on one page. init must run before any other method, because each of them reads the request it
 * creates.
 */
package com.bellebex.baichuan.gamemodule.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.bean.requestbean.GameModuleReq;
import com.bellebex.baichuan.config.DefaultConfig;
import com.bellebex.baichuan.http.ApiServiceFactory;

public class ClassicPresenter extends BasePresenter {

    public MutableLiveData<BaseResponseBean<GameModuleEntity>> liveData = new MutableLiveData<>();

    private GameModuleReq mGameModuleReq;

    public boolean isFirst() {
        return mGameModuleReq.getPageIndex() == 0;
    }

    /**
     * Steps the page index back by one; isFirst reads this same index.
     */
    public void minusPageIndex() {
        mGameModuleReq.minusPageIndex();
    }

    public int getPagerSize() {
        return mGameModuleReq.getPageSize();
    }

    public void init() {
        mGameModuleReq = new GameModuleReq(DefaultConfig.HOME_CLASSIC);
        setData(true);
    }

    /**
     * A refresh restarts at page 0; otherwise the index is raised before the call, so 0 becomes 1
     * for the second page.
     */
    public void setData(boolean isRefresh) {
        if (isRefresh)
            mGameModuleReq.setPageIndex(0);
        else
            mGameModuleReq.addPageIndex();
        ApiServiceFactory.createApiService().queryGameModule(mGameModuleReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<GameModuleEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<GameModuleEntity> response) {
                        liveData.setValue(response);
                    }
                });
    }
}
