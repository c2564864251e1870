// Stand-in for the game client's global state: the chosen server, its resource type and whether
// the player has started entering the game.
package com.zalvidor.bellebex.constants;

public class GlobalStatus {

    public static int sServerID;
    public static int sResourceType;
    public static boolean sEnterGame;
}
