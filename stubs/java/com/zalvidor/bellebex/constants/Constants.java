// Stand-in for the game client's constants: the download step and screen layout names in use.
package com.zalvidor.bellebex.constants;

public class Constants {

    public enum DownloadStep {
        UPDATEINFO
    }

    public enum LayoutType {
        NO
    }
}
