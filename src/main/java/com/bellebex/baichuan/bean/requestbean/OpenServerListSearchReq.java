package com.bellebex.baichuan.bean.requestbean;

/**
 * Server-opening list of one day: type 1 today, 2 tomorrow.
 */
public class OpenServerListSearchReq {
    private int type;

    public OpenServerListSearchReq(int type) {
        this.type = type;
    }
}
