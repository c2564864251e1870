/*
 * Asks the server about a version update and publishes the full response in
 * mVersionUpdateLiveData, leaving the view to decide what to show. The request carries
 * VERSION_NAME from com.common.BuildConfig, as imported here.
 */
package com.bellebex.baichuan.home.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.BuildConfig;
import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.VersionUpdateEntity;
import com.bellebex.baichuan.bean.requestbean.VersionUpdateReq;
import com.bellebex.baichuan.http.ApiServiceFactory;

public class MainPresenter extends BasePresenter {

    /**
     * Holds the latest response whether or not it succeeded, so observers must check its status
     * before using the entity.
     */
    public MutableLiveData<BaseResponseBean<VersionUpdateEntity>> mVersionUpdateLiveData = new MutableLiveData<>();

    /**
     * Sends the app's version name and hands the whole response to
     * mVersionUpdateLiveData.
     */
    public void checkUpdate() {
        ApiServiceFactory.createApiService()
                .versionSearch(new VersionUpdateReq(BuildConfig.VERSION_NAME))
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<VersionUpdateEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<VersionUpdateEntity> baseDto) {
                        mVersionUpdateLiveData.setValue(baseDto);
                    }
                });
    }
}
