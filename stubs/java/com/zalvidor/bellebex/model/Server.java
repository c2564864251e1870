// Stand-in for the game client's OEM server entry: its area (server) ID and resource type.
package com.zalvidor.bellebex.model;

public class Server {

    private final int areaId;
    private final int resType;

    public Server(int areaId, int resType) {
        this.areaId = areaId;
        this.resType = resType;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getResType() {
        return resType;
    }
}
