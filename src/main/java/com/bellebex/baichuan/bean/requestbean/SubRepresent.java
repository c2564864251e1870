/*
 * Holds bcId, registerType and oldUser in public fields. Each constructor leaves the fields it
 * doesn't take at 0.
 */
package com.bellebex.baichuan.bean.requestbean;

public class SubRepresent {
    public int bcId;
    public int registerType;
    public int oldUser;

    public SubRepresent() {
    }

    public SubRepresent(int bcId, int registerType) {
        this.bcId = bcId;
        this.registerType = registerType;
    }

    public SubRepresent(int bcId, int registerType, int oldUser) {
        this.bcId = bcId;
        this.registerType = registerType;
        this.oldUser = oldUser;
    }
}
