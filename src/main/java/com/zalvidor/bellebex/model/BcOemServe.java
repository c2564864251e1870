/*
 * Holds the entity of the main server-list reply. BCServerList.parseJson copies oemUrl, advertId
 * and agentId into its own fields and appends gameServerList to serverList; if gameServerList is
 * null, that parse fails.
 */
package com.zalvidor.bellebex.model;

import java.util.List;

public class BcOemServe {
    private int advertId;
    private List<BCServer> gameServerList;
    private String oemUrl;
    private int agentId;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public List<BCServer> getGameServerList() {
        return gameServerList;
    }

    public void setGameServerList(List<BCServer> gameServerList) {
        this.gameServerList = gameServerList;
    }

    public String getOemUrl() {
        return oemUrl;
    }

    public void setOemUrl(String oemUrl) {
        this.oemUrl = oemUrl;
    }
}
