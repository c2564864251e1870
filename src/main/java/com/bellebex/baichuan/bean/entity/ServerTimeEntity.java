/*
 * Describes one game server: its id, name, status code, time string and reserve count. Two status
 * codes are read here: 1 for subscribed and 3 for open. Equality and hashing use only
 * gameServerId, so in a HashSet two entries with the same id count as one even when their status
 * or name differ.
 */
package com.bellebex.baichuan.bean.entity;

public class ServerTimeEntity extends ExposureBean {

    private int gameServerId;
    private String gameServerName;
    /**
     * Read by subscribed() and isOpen(); any code other than 1 or 3 makes both return false.
     */
    private int gameServerStatus;
    private String gameServerTime;

    private int reserveCount;

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public int getGameServerStatus() {
        return gameServerStatus;
    }

    public void setGameServerStatus(int gameServerStatus) {
        this.gameServerStatus = gameServerStatus;
    }

    public String getGameServerTime() {
        return gameServerTime;
    }

    public void setGameServerTime(String gameServerTime) {
        this.gameServerTime = gameServerTime;
    }

    //是否预约
    public boolean subscribed() {
        // Status 3 returns false here, so one entity can't be both subscribed and open.
        return gameServerStatus == 1;
    }

    //是否开服
    public boolean isOpen(){
        return gameServerStatus == 3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a ServerTimeEntity,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        ServerTimeEntity that = (ServerTimeEntity) o;
        return gameServerId == that.gameServerId;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals: equal ids give equal
        // hashes.
        return gameServerId;
    }
}
