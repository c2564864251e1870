/*
 * Holds one leaderboard tab's name and id, which Gson reads from the JSON keys moduleName and
 * moduleInfoId through @SerializedName. It also inherits the transient exposure flag from
 * ExposureBean.
 */
package com.bellebex.baichuan.bean.entity;

import com.google.gson.annotations.SerializedName;

public class BcRankLabelDataEntity extends ExposureBean {

    @SerializedName("moduleName")
    private String bcLeaderBoardName;
    @SerializedName("moduleInfoId")
    private int bcLeaderBoardId;

    public String getBcLeaderBoardName() {
        return bcLeaderBoardName;
    }

    public void setBcLeaderBoardName(String bcLeaderBoardName) {
        this.bcLeaderBoardName = bcLeaderBoardName;
    }

    public int getBcLeaderBoardId() {
        return bcLeaderBoardId;
    }

    public void setBcLeaderBoardId(int bcLeaderBoardId) {
        this.bcLeaderBoardId = bcLeaderBoardId;
    }
}
