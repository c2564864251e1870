/*
 * Wraps one module: a gameType, the GameModuleDetailEntity that holds its content, a total and a
 * public position.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;

public class GameModuleEntity implements Serializable {
    /**
     * Public and not transient, so unlike the exposure flags it survives Java serialization.
     */
    public int position;
    private int gameType; // 板块类型
    private GameModuleDetailEntity gameModuleVO;
    private int total;

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public GameModuleDetailEntity getGameModuleVO() {
        return gameModuleVO;
    }

    public void setGameModuleVO(GameModuleDetailEntity gameModuleVO) {
        this.gameModuleVO = gameModuleVO;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
