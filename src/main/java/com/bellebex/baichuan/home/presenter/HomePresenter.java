/*
 * Loads the home screen's data and exposes each part as LiveData for the view. getBannerRegulers
 * fires four requests at once: banner and KingKong entries, leaderboard modules, new servers, and
 * ad recommendations. It zips their responses, publishes the parts only when all four succeed, and
 * reports overall success through mHomeDataSuccess. getHotRecommend pages through the recommended
 * list with its own request object, and steps the page index back when a page fails or comes back
 * empty. The getters read back the last published values, and newServerClick sends a click
 * statistic for one new-server row.
 */
package com.bellebex.baichuan.home.presenter;

import androidx.lifecycle.MutableLiveData;

import com.common.base.BasePresenter;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.bean.entity.HomeBannerEntity;
import com.bellebex.baichuan.bean.entity.HomeBannerRegularEntity;
import com.bellebex.baichuan.bean.entity.HomeNewServerEntity;
import com.bellebex.baichuan.bean.requestbean.GameModuleReq;
import com.bellebex.baichuan.bean.requestbean.HomeGameLibraryListScreenReq;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.statistic.StatisticsUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter {


    public MutableLiveData<List<HomeBannerEntity>> mHomeBanners = new MutableLiveData<>();
    public MutableLiveData<List<HomeBannerEntity>> mHomeRegulers = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<List<HomeNewServerEntity>>> mNewServers = new MutableLiveData<>();
    /**
     * Holds one inner list of games per leaderboard module, in the same order as the titles in
     * mRankTitles.
     */
    public MutableLiveData<List<List<BcGameListInfoEntity>>> mRankList = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<List<BcGameListInfoEntity>>> mHomeRecommend = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<List<BcGameListInfoEntity>>> mHomeAdRecommend = new MutableLiveData<>();
    public MutableLiveData<String[]> mRankTitles = new MutableLiveData<>();
    /**
     * Paging state for getHotRecommend, kept across calls so that a load-more continues from the
     * last page.
     */
    private HomeGameLibraryListScreenReq mHomeGameLibraryListScreenReq = new HomeGameLibraryListScreenReq();

    public MutableLiveData<Boolean> mHomeDataSuccess = new MutableLiveData<>();

    /**
     * Makes a second getBannerRegulers call while the zipped request is in flight return at once;
     * it is cleared only when onResult runs.
     */
    private boolean loading;

    public HomePresenter() {
        loading = false;
    }

    public void getBannerRegulers() {
        if (loading) return;
        loading = true;

        Observable<BaseResponseBean<HomeBannerRegularEntity>> bannerRegulerObservable = ApiServiceFactory.createApiService()
                .queryHrefModule();
        Observable<BaseResponseBean<List<HomeNewServerEntity>>> newServerObservable = ApiServiceFactory.createApiService().openServerIndexSearch();
        Observable<BaseResponseBean<List<BcGameListInfoEntity>>> adRecommendObservable = ApiServiceFactory.createApiService()
                .todaySuggestIndexSearch();

        GameModuleReq req = new GameModuleReq(4);
        // A page size of 3 matches the three-module cap that setRankData applies.
        req.setPageSize(3);
        Observable<BaseResponseBean<List<GameModuleDetailEntity>>> rankModuleObservable = ApiServiceFactory.createApiService()
                .queryLeaderModuleGame(req);

        // zip waits for one emission from each of the four requests and calls apply once with all
        // of them; if any request errors, zip errors and apply is not called.
        Observable.zip(bannerRegulerObservable, rankModuleObservable, newServerObservable, adRecommendObservable,
                new Function4<BaseResponseBean<HomeBannerRegularEntity>, BaseResponseBean<List<GameModuleDetailEntity>>,
                        BaseResponseBean<List<HomeNewServerEntity>>, BaseResponseBean<List<BcGameListInfoEntity>>, BaseResponseBean<Object>>() {

                    @Override
                    public BaseResponseBean<Object> apply(BaseResponseBean<HomeBannerRegularEntity> bannerBean, BaseResponseBean<List<GameModuleDetailEntity>> moduleBean,
                                                          BaseResponseBean<List<HomeNewServerEntity>>
                                                                  newServerBean, BaseResponseBean<List<BcGameListInfoEntity>> adBean) {
                        BaseResponseBean<Object> result = new BaseResponseBean<>();
                        // Because && short-circuits, checks on the responses after the first
                        // failing one are skipped.
                        if (HttpResultObserver.isHttpSuccessWithErrorToast(bannerBean)
                                && HttpResultObserver.isHttpSuccessWithErrorToast(moduleBean)
                                && HttpResultObserver.isHttpSuccessWithErrorToast(newServerBean)
                                && HttpResultObserver.isHttpSuccessWithErrorToast(adBean)) {
                            // apply runs before defaultSchedulers is composed, so it may be off
                            // the main thread; postValue can be called from any thread, unlike
                            // setValue.
                            mHomeBanners.postValue(bannerBean.getEntity().getBannerList());
                            mHomeRegulers.postValue(bannerBean.getEntity().getKingKongList());
                            setRankData(moduleBean.getEntity());
                            mNewServers.postValue(newServerBean);
                            mHomeAdRecommend.postValue(adBean);
                            result.setStatus(true);

                        } else {
                            // The false status reaches onResult, which publishes false to
                            // mHomeDataSuccess.
                            result.setStatus(false);
                        }
                        return result;
                    }
                }).compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onResult(BaseResponseBean<Object> baseDto) {
                        // Clearing the flag here lets the next getBannerRegulers call through.
                        mHomeDataSuccess.postValue(this.isHttpSuccess(baseDto));
                        loading = false;
                    }
                });
    }


    public List<HomeBannerEntity> getBannerValue() {

        return mHomeBanners.getValue();
    }

    /**
     * Returns null until a successful home load has published the ad recommendations.
     */
    public List<BcGameListInfoEntity> getAdRecommend() {
        BaseResponseBean<List<BcGameListInfoEntity>> value = mHomeAdRecommend.getValue();
        if (value == null)
            return null;
        return value.getEntity();
    }

    /**
     * Returns null until a successful home load has published the new-server response.
     */
    public List<HomeNewServerEntity> getNewServer() {
        BaseResponseBean<List<HomeNewServerEntity>> value = mNewServers.getValue();
        if (value == null)
            return null;
        return value.getEntity();
    }

    public void getHotRecommend(final boolean refresh) {
        if (refresh) {
            mHomeGameLibraryListScreenReq.setPageIndex(0);
        } else {
            mHomeGameLibraryListScreenReq.addPageIndex();
        }
        ApiServiceFactory.createApiService()
                .gameLibraryIndexSearch(mHomeGameLibraryListScreenReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<List<BcGameListInfoEntity>>() {

                    @Override
                    public void onResult(BaseResponseBean<List<BcGameListInfoEntity>> baseDto) {
                        // refresh is stamped on the response so the observer can tell a page that
                        // replaces the list from one that is appended.
                        baseDto.refresh = refresh;
                        mHomeRecommend.setValue(baseDto);
                        // On failure or an empty page, minusPageIndex undoes the earlier
                        // addPageIndex, so the next load-more asks for the same page again instead
                        // of skipping past it.
                        if (isHttpSuccessWithErrorToast(baseDto)) {
                            if (baseDto.getEntity().isEmpty()) {
                                mHomeGameLibraryListScreenReq.minusPageIndex();
                            }
                        } else {
                            mHomeGameLibraryListScreenReq.minusPageIndex();
                        }
                    }
                });
    }


    /**
     * Keeps at most the first three modules, and titles[i] and pageModels entry i describe the
     * same module. A module whose game list is null gets an empty one, so every page has a list.
     * With five modules count is 3; with two, both outputs hold 2 entries.
     */
    private void setRankData(List<GameModuleDetailEntity> list) {
        int count = Math.min(list.size(), 3);
        List<GameModuleDetailEntity> vpModels = list.subList(0, count);
        String[] titles = new String[count];
        List<List<BcGameListInfoEntity>> pageModels = new ArrayList<>();
        for (int i = 0; i < vpModels.size(); i++) {
            GameModuleDetailEntity vpModel = vpModels.get(i);
            if (null == vpModel.getGameList()) {
                vpModel.setGameList(new ArrayList<BcGameListInfoEntity>());
            }
            titles[i] = vpModel.getModuleName();
            pageModels.add(vpModel.getGameList());
        }
        mRankTitles.postValue(titles);
        mRankList.postValue(pageModels);
    }

    /**
     * position is the row in the new-server list; it is also sent as the exposure event's
     * position.
     */
    public void newServerClick(int position) {
        // Does nothing until the home load has published new servers. isExposure is set on the
        // stored response object itself, so it stays true for later reads of mNewServers.
        final BaseResponseBean<List<HomeNewServerEntity>> response = mNewServers.getValue();
        if (response == null) return;
        if (!response.isExposure) {
            response.isExposure = true;
        }
        // position must be a valid index into the published list, or get throws
        // IndexOutOfBoundsException.
        HomeNewServerEntity baseEntity = response.getEntity().get(position);

        StatisticsUtil.newGioBuilder("gameClick")
                .addExposureEvent(baseEntity.getBcName(), baseEntity.getBcId() + "", "首页", "今日开服", "", position)
                .addAdId(baseEntity.getAdvertId())
                .build();
    }
}
