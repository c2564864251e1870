/*
 * Carries one feedback text, which only the constructor sets. The class has no accessors.
 */
package com.bellebex.baichuan.bean.requestbean;

public class FeedBackReq {

    private String detail;


    public FeedBackReq(String detail) {
        this.detail = detail;
    }
}
