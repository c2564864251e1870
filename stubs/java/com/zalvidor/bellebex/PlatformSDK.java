// Stand-in for the game client's platform SDK: holds the login account info (a JSON string) the
// portal hands over.
package com.zalvidor.bellebex;

public class PlatformSDK {

    public static String accountInfo;

    public static String getAccountInfo() {
        return accountInfo;
    }
}
