package com.bellebex.baichuan.bean.entity;

/**
 * versionSearch result. updateType comes from the server: 0 no newer version, 1 optional update,
 * 2 forced update. isUpdate is set to 1 here once the download has started, after which
 * needUpdate() no longer asks for it.
 */
public class VersionUpdateEntity {

    private String versionNum;
    private String versionUrl;
    private String versionDesc;
    private int updateType;
    private int isUpdate;

    public boolean needUpdate() {
        return updateType != 0 && isUpdate == 0;
    }

    public boolean forceUpdate() {
        return updateType == 2;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }
}
