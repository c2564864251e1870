/*
 * Subscribe request that can name a single gameServerId or a list of gameServerIds along with a
 * bcId. type starts at 1 instead of 0. The id list stays null until set.
 */
package com.bellebex.baichuan.bean.requestbean;

import java.util.List;

public class GameServerSubscribeReq {

    private int gameServerId;
    private int bcId;

    private int type = 1;
    private List<Integer> gameServerIds;

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public List<Integer> getGameServerIds() {
        return gameServerIds;
    }

    public void setGameServerIds(List<Integer> gameServerIds) {
        this.gameServerIds = gameServerIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
