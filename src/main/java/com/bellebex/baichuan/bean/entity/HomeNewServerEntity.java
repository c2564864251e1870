/*
 * Describes one game entry: its bc id, name, logo URL and count, along with an advert id, a server
 * time and a label name. It extends ExposureBean. The int fields default to 0 and the strings to
 * null.
 */
package com.bellebex.baichuan.bean.entity;

public class HomeNewServerEntity extends ExposureBean {

    private int advertId;
    private int bcCount;
    private int bcId;
    private String bcLogoUrl;
    private String bcName;
    /**
     * Kept as the raw string it was set with; nothing here parses it as a time.
     */
    private String gameServerTime;
    private String labelName;


    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getGameServerTime() {
        return gameServerTime;
    }

    public void setGameServerTime(String gameServerTime) {
        this.gameServerTime = gameServerTime;
    }

    public int getBcCount() {
        return bcCount;
    }

    public void setBcCount(int bcCount) {
        this.bcCount = bcCount;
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

    public String getBcLogoUrl() {
        return bcLogoUrl;
    }

    public void setBcLogoUrl(String bcLogoUrl) {
        this.bcLogoUrl = bcLogoUrl;
    }
}
