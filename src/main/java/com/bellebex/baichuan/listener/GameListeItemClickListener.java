package com.bellebex.baichuan.listener;

/**
 * Click on a game row; type tells the part clicked (4 the row itself), position the adapter
 * position.
 */
public interface GameListeItemClickListener {
    void onClick(int type, int position);
}
