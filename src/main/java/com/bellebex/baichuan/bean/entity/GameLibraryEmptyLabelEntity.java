/*
 * Pairs a label's name and id with a type and the BcLabelDataEntity it stands for. The first
 * constructor builds that entity from the id and name. The second takes an existing entity and
 * copies its name and id.
 */
package com.bellebex.baichuan.bean.entity;

public class GameLibraryEmptyLabelEntity {
    private String labelName;
    private int labelId;
    private int type;
    private BcLabelDataEntity mBcLabelDataEntity;

    public GameLibraryEmptyLabelEntity(String labelName,int labelId,int type){
        this.labelName = labelName;
        this.labelId = labelId;
        this.type = type;
        mBcLabelDataEntity = new BcLabelDataEntity(labelId,labelName);
    }

    /**
     * A null entity throws NullPointerException here. Only the constructors keep labelName and
     * labelId in step with the wrapped entity; the setters below change one side alone.
     */
    public GameLibraryEmptyLabelEntity(int type, BcLabelDataEntity bcLabelDataEntity) {
        this.type = type;
        this.mBcLabelDataEntity = bcLabelDataEntity;
        this.labelName = mBcLabelDataEntity.getLabelName();
        this.labelId = mBcLabelDataEntity.getLabelId();
    }

    public BcLabelDataEntity getBcLabelDataEntity() {
        return mBcLabelDataEntity;
    }

    public void setBcLabelDataEntity(BcLabelDataEntity bcLabelDataEntity) {
        mBcLabelDataEntity = bcLabelDataEntity;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
