/*
 * Pairs an oem URL string with a list typed as List<Object>, so readers must cast each element
 * themselves.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this class also needs the list and each of its elements to be serializable
 * at that time.
 */
public class OemListEntity implements Serializable {

    private String oemUrl;
    private List<Object> gameServerList;

    public String getOemUrl() {
        return oemUrl;
    }

    public void setOemUrl(String oemUrl) {
        this.oemUrl = oemUrl;
    }

    public List<Object> getGameServerList() {
        return gameServerList;
    }

    public void setGameServerList(List<Object> gameServerList) {
        this.gameServerList = gameServerList;
    }

}
