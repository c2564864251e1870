/*
 * Pages through one of three game lists chosen once by init, and publishes each page's response
 * through liveData. init must run before any other method, because every method reads
 * mOperationSearchReq, which is null until then. setData moves the shared page index before each
 * request, and minusPageIndex lets the caller step it back.
 */
package com.bellebex.baichuan.home.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.requestbean.OperationListSearchReq;
import com.bellebex.baichuan.http.ApiServiceFactory;

import java.util.List;

public class UserContentPresenter extends BasePresenter {
    public MutableLiveData<BaseResponseBean<List<BcGameListInfoEntity>>> liveData = new MutableLiveData<>();
    /**
     * Created by init; its type picks the endpoint in setData, and its page index carries the
     * paging between calls.
     */
    OperationListSearchReq mOperationSearchReq;

    /**
     * True after a refresh, when the request is back at page 0.
     */
    public boolean isFirst() {
        return mOperationSearchReq.getPageIndex() == 0;
    }

    /**
     * Maps the view's type to the request type: 0 gives 2 (operationPlaySearch), 1 gives 1
     * (operationReserveSearch), and any other value gives 3 (queryCollection). Calling it again
     * replaces the request and drops the old paging state.
     */
    public void init(int type) {
        if (type == 0) {
            mOperationSearchReq = new OperationListSearchReq(2);
        } else if (type == 1)
            mOperationSearchReq = new OperationListSearchReq(1);
        else{
             mOperationSearchReq = new OperationListSearchReq(3);
        }
    }

    public int getPagerSize() {
        return mOperationSearchReq.getPageSize();
    }

    public void minusPageIndex() {
        mOperationSearchReq.minusPageIndex();
    }

    public void setData(boolean isRefresh) {
        if (isRefresh) {
            mOperationSearchReq.setPageIndex(0);
        } else {
            mOperationSearchReq.addPageIndex();
        }
        // The endpoint follows the type fixed in init; type 3 falls through to the final else
        // branch.
        if (mOperationSearchReq.getType() == 1) {
            ApiServiceFactory.createApiService()
                    .operationReserveSearch(mOperationSearchReq)
                    .compose(TransformUtil.defaultSchedulers())
                    .as(bindToRecycle())
                    .subscribe(new HttpResultObserver<List<BcGameListInfoEntity>>() {
                        @Override
                        public void onResult(BaseResponseBean<List<BcGameListInfoEntity>> baseDto) {
                            // All three branches publish to the same liveData, so the observer
                            // handles every endpoint's response the same way.
                            liveData.setValue(baseDto);
                        }
                    });
        } else if (mOperationSearchReq.getType() == 2) {
            ApiServiceFactory.createApiService()
                    .operationPlaySearch(mOperationSearchReq)
                    .compose(TransformUtil.defaultSchedulers())
                    .as(bindToRecycle())
                    .subscribe(new HttpResultObserver<List<BcGameListInfoEntity>>() {
                        @Override
                        public void onResult(BaseResponseBean<List<BcGameListInfoEntity>> baseDto) {
                            liveData.setValue(baseDto);
                        }
                    });
        } else {
            ApiServiceFactory.createApiService()
                    .queryCollection(mOperationSearchReq)
                    .compose(TransformUtil.defaultSchedulers())
                    .as(bindToRecycle())
                    .subscribe(new HttpResultObserver<List<BcGameListInfoEntity>>() {
                        @Override
                        public void onResult(BaseResponseBean<List<BcGameListInfoEntity>> baseDto) {
                            liveData.setValue(baseDto);
                        }
                    });
        }

    }
}
