/*
 * Extends SendCodeReq with an isNew int, so a login request carries the phone, user name, code,
 * app type and isPcPlay fields plus this flag.
 */
package com.bellebex.baichuan.bean.requestbean;

public class LoginReq extends SendCodeReq {

    private int isNew;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

}
