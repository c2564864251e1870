/*
 * Carries two lists of BcGameListInfoEntity side by side, the library list and the hot list.
 * Either one is null until set, and the getters return the stored lists themselves.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;
import java.util.List;

public class GameLibraryListInfoEntity implements Serializable {

    private List<BcGameListInfoEntity> gameLibraryList;
    private List<BcGameListInfoEntity> hotGameLibraryList;

    public List<BcGameListInfoEntity> getGameLibraryList() {
        return gameLibraryList;
    }

    public void setGameLibraryList(List<BcGameListInfoEntity> gameLibraryList) {
        this.gameLibraryList = gameLibraryList;
    }

    public List<BcGameListInfoEntity> getHotGameLibraryList() {
        return hotGameLibraryList;
    }

    public void setHotGameLibraryList(List<BcGameListInfoEntity> hotGameLibraryList) {
        this.hotGameLibraryList = hotGameLibraryList;
    }
}
