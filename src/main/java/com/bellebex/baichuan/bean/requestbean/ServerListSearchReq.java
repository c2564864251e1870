package com.bellebex.baichuan.bean.requestbean;

/**
 * Server list of a game for the launch. sign is the MD5 of bcId followed by time.
 */
public class ServerListSearchReq {
    private int bcId;
    private String time;
    private String sign;

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
