package com.bellebex.baichuan.bean.entity;

/**
 * What the game client receives, as JSON in the "token" extra: the game to start and the
 * signed-in user (cookie is the app's st-cookie session token, token the user's login token).
 */
public class BcEntity {

    private int id;
    private int businessId;
    private String packageUrl;
    private int type;
    private String bcName;
    private String cookie;
    private String userName;
    private String token;
    private String platform;

    public BcEntity(int id, int businessId, String packageUrl, int type, String bcName) {
        this.id = id;
        this.businessId = businessId;
        this.packageUrl = packageUrl;
        this.type = type;
        this.bcName = bcName;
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
