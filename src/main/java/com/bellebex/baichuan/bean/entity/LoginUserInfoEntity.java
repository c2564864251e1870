/*
 * Carries the account fields the server returns after a sign-in or registration. Pages read them
 * through getters, and bacchusLoginFlag is the only field with a setter.
 */
package com.bellebex.baichuan.bean.entity;

/**
 * 登录用户信息, returned by register, the logins, bindPhoneNumber and queryUserMessage. Stored as
 * JSON by UserViewModule.loginSuccess, which first moves password out of it.
 */
public class LoginUserInfoEntity {

    /**
     * Public and without accessors, unlike the other fields, so the caller can read and clear it
     * directly.
     */
    public String password;
    private String userId;
    private String platformUsrId;
    private boolean register;
    private boolean oldUser;
    /**
     * 0 phone number, any other value account/password.
     */
    private int loginType;
    private String nickName;
    private String headImg;
    private String userName;
    private String loginToken;
    private String platform;
    private int bacchusLoginFlag;

    public String getUserId() {
        return userId;
    }

    public String getPlatformUsrId() {
        return platformUsrId;
    }

    public boolean isRegister() {
        return register;
    }

    public boolean isOldUser() {
        return oldUser;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getPlatform() {
        return platform;
    }

    public int getBacchusLoginFlag() {
        return bacchusLoginFlag;
    }

    /**
     * The only field code can change after the response is parsed; everything else stays as the
     * server sent it.
     */
    public void setBacchusLoginFlag(int bacchusLoginFlag) {
        this.bacchusLoginFlag = bacchusLoginFlag;
    }
}
