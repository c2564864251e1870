/*
 * Serializable request pairing a bcId with a type. Both are set in the constructor and can be
 * changed through the setters afterwards.
 */
package com.bellebex.baichuan.bean.requestbean;

import java.io.Serializable;

public class OperationCreateReq implements Serializable {
    private int bcId;
    private int type;

    public OperationCreateReq(int bcId, int type) {
        this.bcId = bcId;
        this.type = type;
    }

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
