/*
 * Groups two lists of HomeBannerEntity, bannerList and kingKongList, in one ExposureBean. Both
 * fields are package-private and stay null until their setters run, so readers must check for
 * null.
 */
package com.bellebex.baichuan.bean.entity;

import java.util.List;

public class HomeBannerRegularEntity extends ExposureBean {

    List<HomeBannerEntity> bannerList;
    List<HomeBannerEntity> kingKongList;

    public List<HomeBannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeBannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<HomeBannerEntity> getKingKongList() {
        return kingKongList;
    }

    public void setKingKongList(List<HomeBannerEntity> kingKongList) {
        this.kingKongList = kingKongList;
    }
}
