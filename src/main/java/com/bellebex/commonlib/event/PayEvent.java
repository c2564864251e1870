package com.bellebex.commonlib.event;

/**
 * EventBus event posted when a payment ends: type is the payment channel (1 Alipay).
 */
public class PayEvent {
    public final int type;
    public final boolean success;
    public final String msg;

    public PayEvent(int type, boolean success, String msg) {
        this.type = type;
        this.success = success;
        this.msg = msg;
    }
}
