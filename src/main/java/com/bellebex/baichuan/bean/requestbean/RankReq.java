/*
 * Paged request carrying a moduleInfoId, which only the constructor sets; the class has no
 * accessor for it.
 */
package com.bellebex.baichuan.bean.requestbean;

import com.common.base.BasePagerRequestBean;

public class RankReq extends BasePagerRequestBean {
    private int moduleInfoId;

    public RankReq(int moduleInfoId) {
        this.moduleInfoId = moduleInfoId;
    }
}
