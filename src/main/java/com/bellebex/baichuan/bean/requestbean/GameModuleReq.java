package com.bellebex.baichuan.bean.requestbean;

import com.common.base.BasePagerRequestBean;

/**
 * Paged module query; moduleType picks the module (4 rank, 8/9/10 editions and classics).
 */
public class GameModuleReq extends BasePagerRequestBean {
    private int moduleType;

    public GameModuleReq(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getModuleType() {
        return moduleType;
    }
}
