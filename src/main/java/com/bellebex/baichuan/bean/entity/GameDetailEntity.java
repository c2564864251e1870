/*
 * Holds the full detail of one game: identity, media lists, labels, reservation and server timing,
 * operator, several int flags and a set of link strings, each reached through a getter and a
 * setter. It extends ExposureBean, so it is Serializable and carries the transient isExposure
 * flag. The getters and setters pass lists and nested objects by reference with no copying or
 * validation, so any field may be null until set.
 */
package com.bellebex.baichuan.bean.entity;

import java.util.List;

public class GameDetailEntity extends ExposureBean{

    private int bcId;
    private String bcName;
    private String bcLogoUrl;
    private String bcBasicIntroduction;

    /**
     * bcPicture and bcRaiders share the HomeBannerEntity element type, so one item shape serves
     * both lists.
     */
    private List<HomeBannerEntity> bcPicture;

    private List<HomeBannerEntity> bcRaiders;

    /**
     * Same element type as the label list in BcGameListInfoEntity, so it can feed
     * GameListViewHolder.refreshLabelLayout, which also accepts null.
     */
    private List<BcLabelDataEntity> labelData;
    /**
     * reserveCount and gameServerStatus default to 0 when never set.
     */
    private int reserveCount;
    private int gameServerStatus;
    private String operatorName;

    /**
     * Two separate ServerTimeEntity values, and the class sets no order between them.
     */
    private ServerTimeEntity serverEnd;
    private ServerTimeEntity serverStart;
    /**
     * isCollection, isReserveStatus and isHaveOpenGame are ints rather than booleans and default
     * to 0; the class gives no meaning to their values.
     */
    private int isCollection;
    private int isReserveStatus;
    private int isHaveOpenGame;

    private int operatorId; // 运营商id
    private String gameVest; // 游戏属性
    /**
     * officialWeb, dlqDownAddr, strategyUrl, weChatUrl and gameDownloadUrl are stored as given,
     * with no format check, and stay null until set.
     */
    private String officialWeb;
    private String dlqDownAddr;
    private String strategyUrl;// 攻略链接地址,
    private String weChatUrl;// 微信小程序地址,
    private String weChatAccount;// 微信公众号名称,
    private int advertId; // 签约广告id
    private String gameDownloadUrl; // 游戏下载更新链接

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getDlqDownAddr() {
        return dlqDownAddr;
    }

    public void setDlqDownAddr(String dlqDownAddr) {
        this.dlqDownAddr = dlqDownAddr;
    }

    public String getOfficialWeb() {
        return officialWeb;
    }

    public void setOfficialWeb(String officialWeb) {
        this.officialWeb = officialWeb;
    }

    public String getGameVest() {
        return gameVest;
    }

    public void setGameVest(String gameVest) {
        this.gameVest = gameVest;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }

    public String getWeChatAccount() {
        return weChatAccount;
    }

    public void setWeChatAccount(String weChatAccount) {
        this.weChatAccount = weChatAccount;
    }

    public String getWeChatUrl() {
        return weChatUrl;
    }

    public void setWeChatUrl(String weChatUrl) {
        this.weChatUrl = weChatUrl;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsReserveStatus() {
        return isReserveStatus;
    }

    public void setIsReserveStatus(int isReserveStatus) {
        this.isReserveStatus = isReserveStatus;
    }

    public int getIsHaveOpenGame() {
        return isHaveOpenGame;
    }

    public void setIsHaveOpenGame(int isHaveOpenGame) {
        this.isHaveOpenGame = isHaveOpenGame;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entity.
     */
    public List<HomeBannerEntity> getBcPicture() {
        return bcPicture;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setBcPicture(List<HomeBannerEntity> bcPicture) {
        this.bcPicture = bcPicture;
    }

    public List<HomeBannerEntity> getBcRaiders() {
        return bcRaiders;
    }

    public void setBcRaiders(List<HomeBannerEntity> bcRaiders) {
        this.bcRaiders = bcRaiders;
    }

    public List<BcLabelDataEntity> getLabelData() {
        return labelData;
    }

    public void setLabelData(List<BcLabelDataEntity> labelData) {
        this.labelData = labelData;
    }

    public String getBcBasicIntroduction() {
        return bcBasicIntroduction;
    }

    public void setBcBasicIntroduction(String bcBasicIntroduction) {
        this.bcBasicIntroduction = bcBasicIntroduction;
    }

    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public String getBcLogoUrl() {
        return bcLogoUrl;
    }

    public void setBcLogoUrl(String bcLogoUrl) {
        this.bcLogoUrl = bcLogoUrl;
    }

    public String getBcName() {
        return bcName;
    }

    public void setBcName(String bcName) {
        this.bcName = bcName;
    }

    public int getGameServerStatus() {
        return gameServerStatus;
    }

    public void setGameServerStatus(int gameServerStatus) {
        this.gameServerStatus = gameServerStatus;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    /**
     * May be null, so callers must check it before reading the nested time.
     */
    public ServerTimeEntity getServerEnd() {
        return serverEnd;
    }

    public void setServerEnd(ServerTimeEntity serverEnd) {
        this.serverEnd = serverEnd;
    }

    public ServerTimeEntity getServerStart() {
        return serverStart;
    }

    public void setServerStart(ServerTimeEntity serverStart) {
        this.serverStart = serverStart;
    }
}
