package com.bellebex.baichuan.bean.requestbean;

import com.common.base.BasePagerRequestBean;

/**
 * Paged query of the user's games; type 1 reserved, 2 played, 3 collected.
 */
public class OperationListSearchReq extends BasePagerRequestBean {
    private int type;

    public OperationListSearchReq(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
