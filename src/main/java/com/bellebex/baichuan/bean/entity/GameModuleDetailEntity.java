/*
 * Describes one game module: its picture, introduction, name, games and nested sub-modules of the
 * same type, so modules form a tree of any depth. It inherits the transient exposure flag and adds
 * a transient isNotScroll flag for screen state.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;
import java.util.List;

public class GameModuleDetailEntity extends ExposureBean implements Serializable {

    private String moduleInfoPicture;
    private String moduleIntroduction;
    private String moduleName;

    private List<BcGameListInfoEntity> gameList;

    /**
     * Each child may hold its own subModuleList, so code that walks the tree must stop at null
     * lists.
     */
    private List<GameModuleDetailEntity> subModuleList;

    /**
     * True for objects built normally, but false on a copy made by Java deserialization, because
     * transient fields then keep their default value.
     */
    public transient boolean isNotScroll = true;

    public String getModuleInfoPicture() {
        return moduleInfoPicture;
    }

    public void setModuleInfoPicture(String moduleInfoPicture) {
        this.moduleInfoPicture = moduleInfoPicture;
    }

    public List<BcGameListInfoEntity> getGameList() {
        return gameList;
    }

    public void setGameList(List<BcGameListInfoEntity> gameList) {
        this.gameList = gameList;
    }

    public String getModuleIntroduction() {
        return moduleIntroduction;
    }

    public void setModuleIntroduction(String moduleIntroduction) {
        this.moduleIntroduction = moduleIntroduction;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<GameModuleDetailEntity> getSubModuleList() {
        return subModuleList;
    }

    public void setSubModuleList(List<GameModuleDetailEntity> subModuleList) {
        this.subModuleList = subModuleList;
    }
}
