/*
 * Paged filter request holding a type, five lists of label ids and an open-server-time label that
 * starts at 0. Each list starts empty rather than null, and each getter returns the field itself.
 * Callers can therefore add ids straight into the list they get back, while the setters replace
 * the list outright.
 */
package com.bellebex.baichuan.bean.requestbean;

import com.common.base.BasePagerRequestBean;

import java.util.ArrayList;
import java.util.List;

public class HomeGameLibraryListScreenReq extends BasePagerRequestBean {

    private int type;
    /**
     * Passing null to the matching setter replaces this empty list, and the getter then returns
     * null.
     */
    private List<Integer> workLabelIds = new ArrayList<>();
    private List<Integer> changeLabelIds = new ArrayList<>();
    private List<Integer> varsionLabelIds = new ArrayList<>();
    private List<Integer> playLabelIds = new ArrayList<>();
    private List<Integer> vNumLabelIds = new ArrayList<>();
    private int openServerTimeLabel = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getWorkLabelIds() {
        return workLabelIds;
    }

    public void setWorkLabelIds(List<Integer> workLabelIds) {
        this.workLabelIds = workLabelIds;
    }

    public List<Integer> getChangeLabelIds() {
        return changeLabelIds;
    }

    public void setChangeLabelIds(List<Integer> changeLabelIds) {
        this.changeLabelIds = changeLabelIds;
    }

    public List<Integer> getVarsionLabelIds() {
        return varsionLabelIds;
    }

    public void setVarsionLabelIds(List<Integer> varsionLabelIds) {
        this.varsionLabelIds = varsionLabelIds;
    }

    public List<Integer> getPlayLabelIds() {
        return playLabelIds;
    }

    public void setPlayLabelIds(List<Integer> playLabelIds) {
        this.playLabelIds = playLabelIds;
    }

    /**
     * The getter and setter keep the lower-case v of vNumLabelIds after get and set.
     */
    public List<Integer> getvNumLabelIds() {
        return vNumLabelIds;
    }

    public void setvNumLabelIds(List<Integer> vNumLabelIds) {
        this.vNumLabelIds = vNumLabelIds;
    }

    public int getOpenServerTimeLabel() {
        return openServerTimeLabel;
    }

    public void setOpenServerTimeLabel(int openServerTimeLabel) {
        this.openServerTimeLabel = openServerTimeLabel;
    }
}
