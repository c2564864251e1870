/*
 * Request holding a token and an isPcPlay int, both set by the constructor, plus a public appKey
 * field with an initial value.
 */
package com.bellebex.baichuan.bean.requestbean;

public class UmVerifyReq {
    public String appKey = "YOUR_APP_KEY";
    private String token;
    /**
     * Only the constructor sets this field, and no getter reads it.
     */
    private int isPcPlay;

    public  UmVerifyReq(String token, int isPcPlay){
        this.token = token;
        this.isPcPlay = isPcPlay;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
