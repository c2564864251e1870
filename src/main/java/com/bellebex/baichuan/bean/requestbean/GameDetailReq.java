/*
 * Paged request, through BasePagerRequestBean, for one bcId. It has no no-arg constructor, so
 * every instance is built with an id.
 */
package com.bellebex.baichuan.bean.requestbean;

import com.common.base.BasePagerRequestBean;

public class GameDetailReq extends BasePagerRequestBean {
    private int bcId;

    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public GameDetailReq(int bcId) {
        this.bcId = bcId;
    }
}
