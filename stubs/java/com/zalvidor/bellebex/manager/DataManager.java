// Stand-in for the game client's data manager: works out the local resource folder of the chosen
// server (GlobalStatus.sResourceType and sServerID) under the app's files directory.
package com.zalvidor.bellebex.manager;

import com.common.base.BaseApplication;
import com.zalvidor.bellebex.constants.GlobalStatus;
import com.zalvidor.bellebex.util.Tools;

import java.io.File;

public class DataManager {

    private static DataManager sInstance;

    private File mResourcePath;

    public static synchronized DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    public void initResourcePath() {
        mResourcePath = new File(BaseApplication.getInstance().getFilesDir(),
                "res_" + GlobalStatus.sResourceType + File.separator + GlobalStatus.sServerID);
        Tools.log("resource path = " + mResourcePath);
    }
}
