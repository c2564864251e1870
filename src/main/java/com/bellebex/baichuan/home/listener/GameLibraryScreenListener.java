package com.bellebex.baichuan.home.listener;

/**
 * Tap callback: screenPosition is the filter whose dropdown was tapped and isSelected whether the
 * tapped label is now selected.
 */
public interface GameLibraryScreenListener {
    void onClick(int screenPosition, boolean isSelected);
}
