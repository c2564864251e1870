/*
 * Carries a single int, isNew, which is 0 unless set. The class is Serializable.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;

public class LoginCodeEntity implements Serializable {

    private int isNew;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
