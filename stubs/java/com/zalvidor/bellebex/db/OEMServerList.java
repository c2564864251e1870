// Stand-in for the game client's OEM server list: servers kept in groups, looked up by area ID or
// by group. Nothing fills it here, so it starts and stays empty.
package com.zalvidor.bellebex.db;

import com.zalvidor.bellebex.model.Server;

import java.util.ArrayList;
import java.util.List;

public class OEMServerList {

    private static OEMServerList sInstance;

    private final List<List<Server>> mGroups = new ArrayList<>();

    public static synchronized OEMServerList getInstance() {
        if (sInstance == null) {
            sInstance = new OEMServerList();
        }
        return sInstance;
    }

    /** The server with this area ID, or null if no group has it. */
    public Server getServerById(int id) {
        for (List<Server> group : mGroups) {
            for (Server server : group) {
                if (server.getAreaId() == id) {
                    return server;
                }
            }
        }
        return null;
    }

    /** The servers of one group, or null if there is no such group. */
    public List<Server> getServerListByGroupIndex(int index) {
        return index >= 0 && index < mGroups.size() ? mGroups.get(index) : null;
    }
}
