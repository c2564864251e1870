package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Game label. labelSearch returns label groups whose labelData holds the labels of the group.
 * labelColor 1 draws the label in the highlight colour.
 */
public class BcLabelDataEntity implements Serializable {

    private int labelId;
    private String labelName;
    private int labelColor;
    private List<BcLabelDataEntity> labelData;

    public BcLabelDataEntity(int labelId, String labelName) {
        this.labelId = labelId;
        this.labelName = labelName;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public List<BcLabelDataEntity> getLabelData() {
        return labelData;
    }
}
