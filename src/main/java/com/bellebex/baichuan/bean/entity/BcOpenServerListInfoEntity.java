/*
 * Groups the games that open at one server time: a count, the time string and the list of
 * BcGameListInfoEntity entries. Equality and hashing rest only on gameServerTime, so two groups
 * with the same time count as one.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;
import java.util.List;

public class BcOpenServerListInfoEntity implements Serializable {
    private int bcCount; // 游戏数量
    private String gameServerTime; // 开服时间
    private List<BcGameListInfoEntity> openServerData; // 开服了的游戏

    public transient boolean isExposure = false;
    public BcOpenServerListInfoEntity(){}

    public int getBcCount() {
        return bcCount;
    }

    public void setBcCount(int bcCount) {
        this.bcCount = bcCount;
    }

    public String getGameServerTime() {
        return gameServerTime;
    }

    public void setGameServerTime(String gameServerTime) {
        this.gameServerTime = gameServerTime;
    }

    public List<BcGameListInfoEntity> getOpenServerData() {
        return openServerData;
    }

    public void setOpenServerData(List<BcGameListInfoEntity> openServerData) {
        this.openServerData = openServerData;
    }

    @Override
    public boolean equals(Object obj) {
        // The other object's time must be non-null, or the equals call throws
        // NullPointerException; if this time is null and the other's is not, the result is false.
        // For example, groups with the same time and counts 3 and 5 are equal, so a HashSet keeps
        // only the first one added.
        if (obj instanceof BcOpenServerListInfoEntity){

            BcOpenServerListInfoEntity openServerEntity = (BcOpenServerListInfoEntity)obj;
            return openServerEntity.getGameServerTime().equals(this.getGameServerTime());
        }
        return false;
    }

    /**
     * Follows equals: entries with the same gameServerTime hash alike.
     */
    @Override
    public int hashCode() {
        // A null time hashes to 0.
        return gameServerTime == null ? 0 : gameServerTime.hashCode();
    }
}
