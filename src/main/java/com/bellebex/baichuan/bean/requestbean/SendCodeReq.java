/*
 * Serializable request with a cellphone, user name, code, app type and isPcPlay. LoginReq extends
 * it and adds isNew. Every field is reached only through its own getter and setter.
 */
package com.bellebex.baichuan.bean.requestbean;

import java.io.Serializable;

public class SendCodeReq implements Serializable {

    /**
     * cellphone  手机号
     * verycode : 验证码
     */

    private String cellphone;
    private String userName;
    private String veryCode;
    private int appType;
    private int isPcPlay;

    public int getIsPcPlay() {
        return isPcPlay;
    }

    public void setIsPcPlay(int isPcPlay) {
        this.isPcPlay = isPcPlay;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * The accessor pair is spelled Verycode while the field is veryCode, so code that reads fields
     * sees a different name from code that reads properties.
     */
    public String getVerycode() {
        return veryCode;
    }

    public void setVerycode(String veryCode) {
        this.veryCode = veryCode;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
