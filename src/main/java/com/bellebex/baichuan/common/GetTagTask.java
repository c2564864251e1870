/*
 * Caches two label lists from the API service in static fields, so later callers can often be
 * answered without a network call. build() sends both requests up front and overwrites each cache
 * only when its response reports success. getRankLabel and getGanmeLabel give the listener the
 * cached list when it qualifies. Otherwise they fetch, refill the cache and call back with that
 * list, or with null when the status fails. Because callbacks receive the shared list itself, a
 * later refresh clears and refills the same instance a listener may still hold.
 */
package com.bellebex.baichuan.common;

import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.listener.GenericListener;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;
import com.bellebex.baichuan.bean.entity.BcRankLabelDataEntity;
import com.bellebex.baichuan.bean.requestbean.GameModuleReq;
import com.bellebex.baichuan.http.ApiServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class GetTagTask {

    /**
     * Shared by build() and getRankLabel; the list is only changed in place through clear and
     * addAll and is never reassigned.
     */
    private static List<BcRankLabelDataEntity> sBcRankLabelDataEntities = new ArrayList<>();
    private static List<BcLabelDataEntity> sBcLabelDataEntities = new ArrayList<>();

    /**
     * The two requests run independently and nothing reports back to the caller. Their completion
     * order is not fixed, and a failed status leaves the previous cache contents untouched.
     */
    public static void build() {

        ApiServiceFactory.createApiService()
                .labelSearch()
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<List<BcLabelDataEntity>>() {
                    @Override
                    public void onResult(BaseResponseBean<List<BcLabelDataEntity>> bean) {
                        if (bean.isStatus()) {
                            sBcLabelDataEntities.clear();
                            sBcLabelDataEntities.addAll(bean.getEntity());
                        }
                    }
                });


        ApiServiceFactory.createApiService()
                .leaderBoardSearch(new GameModuleReq(4))
                .compose(TransformUtil.defaultSchedulers())
                .subscribe(new HttpResultObserver<List<BcRankLabelDataEntity>>() {
                    @Override
                    public void onResult(BaseResponseBean<List<BcRankLabelDataEntity>> bean) {

                        // This only refreshes the cache on success; no listener is notified, since
                        // build() takes none.
                        if (bean.isStatus()) {
                            sBcRankLabelDataEntities.clear();
                            sBcRankLabelDataEntities.addAll(bean.getEntity());
                        }
                    }
                });

    }

    public static void getRankLabel(final GenericListener<List<BcRankLabelDataEntity>> listGenericListener) {

        // Any non-empty cache, even one with a single entry, is handed back without refetching.
        if (sBcRankLabelDataEntities != null && sBcRankLabelDataEntities.size() > 0) {
            listGenericListener.clickListener(sBcRankLabelDataEntities);
        }else {

            ApiServiceFactory.createApiService()
                    .leaderBoardSearch(new GameModuleReq(4))
                    .compose(TransformUtil.defaultSchedulers())
                    .subscribe(new HttpResultObserver<List<BcRankLabelDataEntity>>() {
                        @Override
                        public void onResult(BaseResponseBean<List<BcRankLabelDataEntity>> bean) {

                            if (bean.isStatus()) {
                                sBcRankLabelDataEntities.clear();
                                sBcRankLabelDataEntities.addAll(bean.getEntity());
                                listGenericListener.clickListener(sBcRankLabelDataEntities);
                            }else {
                                // Null signals a failed request, so listeners must handle a null
                                // list.
                                listGenericListener.clickListener(null);
                            }
                        }
                    });

        }

    }

    public static void getGanmeLabel(final GenericListener<List<BcLabelDataEntity>> listGenericListener) {

        // The cache is reused only when it holds six or more entries. With three cached labels,
        // for example, the list is fetched again and replaced.
        if (sBcLabelDataEntities != null && sBcLabelDataEntities.size() > 0 && sBcLabelDataEntities.size() > 5){
            listGenericListener.clickListener(sBcLabelDataEntities);
        }else {
            ApiServiceFactory.createApiService()
                    .labelSearch()
                    .compose(TransformUtil.defaultSchedulers())
                    .subscribe(new HttpResultObserver<List<BcLabelDataEntity>>() {
                        @Override
                        public void onResult(BaseResponseBean<List<BcLabelDataEntity>> bean) {
                            if (bean.isStatus()) {
                                sBcLabelDataEntities.clear();
                                sBcLabelDataEntities.addAll(bean.getEntity());
                                listGenericListener.clickListener(sBcLabelDataEntities);
                            }else {
                                listGenericListener.clickListener(null);
                            }
                        }
                    });
        }

    }

}
