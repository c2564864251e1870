/*
 * Holds one banner or link entry: a name, a picture, several ids, an int param and an html URL. It
 * extends ExposureBean and is Serializable. Its fields are set and read only through plain
 * accessors.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;

public class HomeBannerEntity extends ExposureBean implements Serializable {

    private String moduleHrefName;
    private String moduleHrefPicture;
    private int hrefId;
    private int param;
    /**
     * This is the only boxed field, so getAdvertId returns null until setAdvertId is called; the
     * int setter can't set it back to null.
     */
    private Integer advertId;
    private String htmlUrl;
    private int moduleHrefId;

    public String getModuleHrefName() {
        return moduleHrefName;
    }

    public void setModuleHrefName(String moduleHrefName) {
        this.moduleHrefName = moduleHrefName;
    }

    public String getModuleHrefPicture() {
        return moduleHrefPicture;
    }

    public void setModuleHrefPicture(String moduleHrefPicture) {
        this.moduleHrefPicture = moduleHrefPicture;
    }

    /**
     * The int field is boxed on return, so this never returns null; an unset entry yields 0.
     */
    public Integer getHrefId() {
        return hrefId;
    }

    public void setHrefId(int hrefId) {
        this.hrefId = hrefId;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public Integer getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    /**
     * This is boxed from an int like getHrefId, so it is 0 rather than null when unset.
     */
    public Integer getModuleHrefId() {
        return moduleHrefId;
    }

    public void setModuleHrefId(int moduleHrefId) {
        this.moduleHrefId = moduleHrefId;
    }
}
