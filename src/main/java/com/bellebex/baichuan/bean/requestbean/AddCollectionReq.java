/*
 * Request body with a bcId and a type. Both are ints and stay 0 unless set.
 */
package com.bellebex.baichuan.bean.requestbean;

public class AddCollectionReq {

    private int bcId;
    private int type;

    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
