/*
 * Plain data holder for one game entry in a list: identity, name, logo URL, intro, labels,
 * reservation count, server, operator and advert fields, each with a getter and a setter. The
 * transient fields carry per-screen state such as exposure tracking and module placement, and Java
 * serialization skips them. GameListViewHolder reads the name, logo, intro, game vest and labels
 * from it.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BcGameListInfoEntity implements Serializable{
    private int bcId;
    private String bcName;
    private String bcLogoUrl;
    private String bcBasicIntroduction;
    /**
     * Stored and returned by reference, so edits made through getLabelData change this entity. It
     * may be null, which refreshLabelLayout treats as having no labels.
     */
    private List<BcLabelDataEntity> labelData;
    private int reserveCount;// 预约数
    private int gameServerId; // 服务器id
    private String gameServerName; // 服务器名字
    private int gameServerStatus; // 开服状态
    private String gameServerTime; // 开服时间
    private String playGameServerTime; // 玩家角色开服时间
    private int operatorId; // 运营商id
    private String operatorName; // 运营商
    private String gameVest; // 游戏属性

    private int advertId; // 签约广告id
    /**
     * Kept as an int rather than a boolean, and the class gives no meaning to its values.
     */
    private int upLibraryAdvert; // 是否全库广告

    /**
     * Deserializing a Serializable class does not run field initializers. A deserialized copy
     * therefore has isExposure false, moduleName null, modulePosition 0, isGameLibraryHead false
     * and mLabelEntityList null rather than an empty list.
     */
    public transient boolean isExposure = false;
    public transient String moduleName;// 板块名字
    public transient int modulePosition;// 板块位置
    public transient boolean isGameLibraryHead = false;
    /**
     * Holds GameLibraryEmptyLabelEntity items, each wrapping a BcLabelDataEntity together with a
     * type.
     */
    public transient List<GameLibraryEmptyLabelEntity> mLabelEntityList = new ArrayList<>();

    /**
     * Every serialized field starts at 0 or null until a setter runs.
     */
    public BcGameListInfoEntity(){}

    public int getUpLibraryAdvert() {
        return upLibraryAdvert;
    }

    public void setUpLibraryAdvert(int upLibraryAdvert) {
        this.upLibraryAdvert = upLibraryAdvert;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getGameVest() {
        return gameVest;
    }

    public void setGameVest(String gameVest) {
        this.gameVest = gameVest;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public String getPlayGameServerTime() {
        return playGameServerTime;
    }

    public void setPlayGameServerTime(String playGameServerTime) {
        this.playGameServerTime = playGameServerTime;
    }

    public String getGameServerTime() {
        return gameServerTime;
    }

    public void setGameServerTime(String gameServerTime) {
        this.gameServerTime = gameServerTime;
    }

    public int getGameServerStatus() {
        return gameServerStatus;
    }

    public void setGameServerStatus(int gameServerStatus) {
        this.gameServerStatus = gameServerStatus;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public String getBcName() {
        return bcName;
    }

    public void setBcName(String bcName) {
        this.bcName = bcName;
    }

    /**
     * Must be non-null before it reaches setHomeGameRankListView, which calls endsWith on it.
     */
    public String getBcLogoUrl() {
        return bcLogoUrl;
    }

    public void setBcLogoUrl(String bcLogoUrl) {
        this.bcLogoUrl = bcLogoUrl;
    }

    public String getBcBasicIntroduction() {
        return bcBasicIntroduction;
    }

    public void setBcBasicIntroduction(String bcBasicIntroduction) {
        this.bcBasicIntroduction = bcBasicIntroduction;
    }

    public List<BcLabelDataEntity> getLabelData() {
        return labelData;
    }

    public void setLabelData(List<BcLabelDataEntity> labelData) {
        this.labelData = labelData;
    }
}
