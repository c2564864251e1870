/*
 * Holds one game server entry, built by Gson in BCServerList from both the main list reply and the
 * history reply. Gson matches these field names to the JSON keys by default, so renaming a field
 * stops that value from being filled. The start time is kept as a long, while gameServerTime is
 * kept as a string.
 */
package com.zalvidor.bellebex.model;

public class BCServer{
    private long gameServerStart;
    private int gameServerId;
    private String gameServerName;
    private int bacchusGameServerId;
    private String gameServerTime;
    private int serverTag;
    public long getGameServerStart(){return gameServerStart;}
    public void setGameServerStart(long time){gameServerStart = time;}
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

    public int getBacchusGameServerId() {
        return bacchusGameServerId;
    }

    public void setBacchusGameServerId(int bacchusGameServerId) {
        this.bacchusGameServerId = bacchusGameServerId;
    }

    public String getGameServerTime() {
        return gameServerTime;
    }

    public void setGameServerTime(String gameServerTime) {
        this.gameServerTime = gameServerTime;
    }

    public int getServerTag() {
        return serverTag;
    }

    public void setServerTag(int serverTag) {
        this.serverTag = serverTag;
    }
}
