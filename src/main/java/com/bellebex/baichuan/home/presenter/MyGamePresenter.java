/*
 * Fetches the signed-in user's info and publishes the whole response through userData.
 */
package com.bellebex.baichuan.home.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.http.ApiServiceFactory;

public class MyGamePresenter extends BasePresenter {
    public MutableLiveData<BaseResponseBean<LoginUserInfoEntity>> userData = new MutableLiveData<>();

    public void setData() {
        // Unlike the other requests in these presenters, this chain is not passed through
        // bindToRecycle.
        ApiServiceFactory.createApiService()
                .queryUserMessage()
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<LoginUserInfoEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<LoginUserInfoEntity> baseDto) {
                        // Published on success and on failure alike; observers read the status
                        // from the response.
                        userData.setValue(baseDto);
                    }
                });
    }
}
