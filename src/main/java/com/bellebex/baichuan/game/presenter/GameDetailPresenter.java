/*
 * Fetches a game's detail and publishes each response through LiveData, which also serves as the
 * presenter's state. Later calls read the entity back from it. addCollect toggles the game's
 * collected state from that stored entity and patches the entity after the server accepts. A
 * separate call checks the password update log and publishes only successful results. Every
 * request runs on the default schedulers and is bound to the presenter's lifecycle through
 * bindToRecycle.
 */
package com.bellebex.baichuan.game.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.ToastUtils;
import com.common.util.TokenUtils;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.GameDetailEntity;
import com.bellebex.baichuan.bean.requestbean.AddCollectionReq;
import com.bellebex.baichuan.bean.requestbean.GameDetailReq;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.util.ApplicationUtil;

public class GameDetailPresenter extends BasePresenter {
    /**
     * Holds the last response posted by loadData; getGameDetailEntity and addCollect read the
     * entity from it.
     */
    public MutableLiveData<BaseResponseBean<GameDetailEntity>> mGameDetailEntityMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mCollectStatus = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<Integer>> mUpdatePassword = new MutableLiveData<>();

    public void loadData(int gameId) {
        GameDetailReq gameDetailReq = new GameDetailReq(gameId);
        ApiServiceFactory.createApiService().
                gameDetailSearch(gameDetailReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<GameDetailEntity>() {
                    @Override
                    public void onResult(BaseResponseBean<GameDetailEntity> baseResponseBean) {
                        // On a failed request, the entity from the previous load is copied into
                        // the failed response, so observers still get the old data. The failed
                        // status itself is still posted.
                        if (!isHttpSuccess(baseResponseBean)) {
                            if (getGameDetailEntity() != null) {
                                baseResponseBean.setEntity(getGameDetailEntity());//有旧的数据则展示在页面
                            }
                        }
                        mGameDetailEntityMutableLiveData.setValue(baseResponseBean);
                        // Records operation 3 for this game after posting, whether the request
                        // succeeded or not, and only for a logged-in user.
                        if (TokenUtils.isLogin()) {
                            ApplicationUtil.addOperation(gameId, 3);
                        }
                    }
                });
    }

    public void checkUpdatePasswordLog() {
        ApiServiceFactory.createApiService().
                checkUpdatePasswordLog()
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    public void onResult(BaseResponseBean<Integer> baseResponseBean) {
                        // Only a success reaches mUpdatePassword; a failure shows the server
                        // message and leaves the LiveData unchanged.
                        if (isHttpSuccess(baseResponseBean)) {
                            mUpdatePassword.setValue(baseResponseBean);
                        } else {
                            ToastUtils.show(baseResponseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Requires that loadData has posted a response carrying an entity. Otherwise it shows a toast
     * and sends no request.
     */
    public void addCollect() {
        if (mGameDetailEntityMutableLiveData.getValue() == null) {
            ToastUtils.show("数据加载失败请退出后再试！");
            return;
        }
        GameDetailEntity entity = mGameDetailEntityMutableLiveData.getValue().getEntity();
        if (entity == null) {
            ToastUtils.show("数据加载失败请退出后再试！");
            return;
        }
        AddCollectionReq addCollectionReq = new AddCollectionReq();
        addCollectionReq.setBcId(entity.getBcId());
        // Type 1 adds the collection when isCollection is 0, and type 2 otherwise. For example,
        // isCollection 1 gives type 2; after success mCollectStatus becomes false and isCollection
        // is set to 0.
        addCollectionReq.setType(entity.getIsCollection() == 0 ? 1 : 2);
        ApiServiceFactory.createApiService()
                .insertCollection(addCollectionReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onResult(BaseResponseBean<Object> baseResponseBean) {
                        if (isHttpSuccess(baseResponseBean)) {
                            mCollectStatus.setValue(addCollectionReq.getType() == 1);
                            // Re-reads the LiveData because loadData may have posted a new
                            // response while the request was in flight. The entity is changed in
                            // place without re-posting, so only mCollectStatus observers are
                            // notified.
                            if (mGameDetailEntityMutableLiveData.getValue() != null) {
                                GameDetailEntity tmp = mGameDetailEntityMutableLiveData.getValue().getEntity();
                                if (tmp != null) {
                                    tmp.setIsCollection(addCollectionReq.getType() == 1 ? 1 : 0);
                                }
                            }
                        } else {
                            ToastUtils.show(baseResponseBean.getMsg());
                        }
                    }
                });

    }

    public MutableLiveData<BaseResponseBean<GameDetailEntity>> getGameDetailEntityMutableLiveData() {
        return mGameDetailEntityMutableLiveData;
    }


    /**
     * Returns null both before the first response and when a response has no entity.
     */
    public GameDetailEntity getGameDetailEntity() {
        BaseResponseBean<GameDetailEntity> baseResponseBean = mGameDetailEntityMutableLiveData.getValue();
        if (baseResponseBean == null) {
            return null;
        } else {
            return baseResponseBean.getEntity();
        }
    }

}
