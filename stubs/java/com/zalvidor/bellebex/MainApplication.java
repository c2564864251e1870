// Stand-in for the game client's application class: STApplication hands it the setup of every
// process other than the default one (e.g. ":game", where LogoActivity runs); it keeps the
// application it was given, notes the hand-over in the log, makes itself the instance
// getInstance returns, and exitApp ends the process after saving analytics.
package com.zalvidor.bellebex;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class MainApplication {

    private static MainApplication sInstance;

    private Application mApplication;

    /** The instance STApplication last set up, or null before its onCreate. */
    public static MainApplication getInstance() {
        return sInstance;
    }

    public void onCreate(Application application) {
        mApplication = application;
        sInstance = this;
        Log.i("MainApplication", "game client set up for " + mApplication.getPackageName());
    }

    /** Like MainActivity.onBackPressed's exit: analytics are saved before the process ends. */
    public void exitApp() {
        MobclickAgent.onKillProcess(mApplication);
        System.exit(0);
    }
}
