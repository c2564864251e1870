/*
 * Carries one server id through EventBus to OpenServerFragment.onSubscribeEvent, which ignores an
 * id of 0.
 */
package com.bellebex.baichuan.openserver.event;

/**
 * 预约成功
 */

public class SubscribeEvent {
    private int serverIds;

    public SubscribeEvent(int serverIds) {
        this.serverIds = serverIds;
    }

    public int getServerIds() {
        return serverIds;
    }

    public void setServerIds(int serverIds) {
        this.serverIds = serverIds;
    }
}
