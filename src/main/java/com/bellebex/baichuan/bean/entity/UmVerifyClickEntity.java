/*
 * Holds a name and a url in public fields that are read directly, with no accessors.
 */
package com.bellebex.baichuan.bean.entity;

public class UmVerifyClickEntity {
    public String name;
    public String url;
}
