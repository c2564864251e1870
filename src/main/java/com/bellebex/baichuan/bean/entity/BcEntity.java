package com.bellebex.baichuan.bean.entity;

/**
 * What the game client receives, as JSON in the "token" extra, under the names the client reads:
 * the game and server to start, the game's operator (agent), the signed-in user (cookie is the
 * app's st-cookie session token, token the user's login token).
 */
public class BcEntity {

    private int gameId;
    private int serverId;
    private String gameName;
    private int agentId;
    private String agentName;
    private String cookie;
    private String userName;
    private String token;
    private String platform;

    public BcEntity(int gameId, int serverId, String gameName, int agentId, String agentName) {
        this.gameId = gameId;
        this.serverId = serverId;
        this.gameName = gameName;
        this.agentId = agentId;
        this.agentName = agentName;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
