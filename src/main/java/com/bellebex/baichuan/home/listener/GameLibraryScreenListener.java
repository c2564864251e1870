package com.bellebex.baichuan.home.listener;

/**
 * Tap callback: pos is the tapped position and isFold is passed as given to the implementer.
 */
public interface GameLibraryScreenListener {
    void onClick(int pos, boolean isFold);
}
