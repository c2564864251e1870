// Stand-in for the game client's download manager: keeps the server the resources are for and the
// step the download is at. It downloads nothing itself.
package com.zalvidor.bellebex.manager;

import com.zalvidor.bellebex.constants.Constants;
import com.zalvidor.bellebex.constants.GlobalStatus;
import com.zalvidor.bellebex.util.Tools;

public class DownloadManager {

    private static DownloadManager sInstance;

    private int mServerID;
    private Constants.DownloadStep mDownloadStep;

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /** Takes GlobalStatus.sServerID as the server to download for. */
    public void changeServerID() {
        mServerID = GlobalStatus.sServerID;
        Tools.log("download server id = " + mServerID);
    }

    public void setDownloadStep(Constants.DownloadStep step) {
        mDownloadStep = step;
        Tools.log("download step = " + mDownloadStep);
    }
}
