/*
 * Request body carrying the installed app version for the version check.
 */
package com.bellebex.baichuan.bean.requestbean;

public class VersionUpdateReq {
    private String appVersion;

    public VersionUpdateReq(String appVersion) {
        this.appVersion = appVersion;
    }
}
