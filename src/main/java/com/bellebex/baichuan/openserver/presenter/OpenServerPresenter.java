/*
 * Fetches a list of open-server entries from the API and publishes the whole response bean through
 * a LiveData that observers read. The request object is built in init from a type, so init has to
 * run before setData sends it. getValue and getTimeName read back the last published response, and
 * they return null or an empty string until a response has arrived.
 */
package com.bellebex.baichuan.openserver.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.BcOpenServerListInfoEntity;
import com.bellebex.baichuan.bean.requestbean.OpenServerListSearchReq;
import com.bellebex.baichuan.http.ApiServiceFactory;

import java.util.List;

public class OpenServerPresenter extends BasePresenter {

    private OpenServerListSearchReq mOpenServerListSearchReq;
    public MutableLiveData<BaseResponseBean<List<BcOpenServerListInfoEntity>>> liveData = new MutableLiveData<>();

    public void init(int type) {
        this.mOpenServerListSearchReq = new OpenServerListSearchReq(type);
    }

    public void setData() {
        ApiServiceFactory.createApiService().openServerSearch(mOpenServerListSearchReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle()).subscribe(new HttpResultObserver<List<BcOpenServerListInfoEntity>>() {
            @Override
            public void onResult(BaseResponseBean<List<BcOpenServerListInfoEntity>> data) {
                liveData.setValue(data);
            }
        });
    }

    /**
     * Unwraps the latest response to its entity list and returns null when nothing has been
     * published yet.
     */
    public List<BcOpenServerListInfoEntity> getValue() {
        BaseResponseBean<List<BcOpenServerListInfoEntity>> tempValue = liveData.getValue();
        if (tempValue == null) {
            return null;
        }
        return tempValue.getEntity();
    }

    public String getTimeName(int position) {
        if (getValue() == null) {
            return "";
        }
        // getValue is called again here, and position must be a valid index into that list,
        // because List.get throws for anything outside it.
        return getValue().get(position).getGameServerTime();
    }
}
