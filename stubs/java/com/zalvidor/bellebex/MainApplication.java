// Stand-in for the game client's application class: STApplication hands it the setup of every
// process other than the default one (e.g. ":game", where LogoActivity runs); it keeps the
// application it was given and notes the hand-over in the log.
package com.zalvidor.bellebex;

import android.app.Application;
import android.util.Log;

public class MainApplication {

    private Application mApplication;

    public void onCreate(Application application) {
        mApplication = application;
        Log.i("MainApplication", "game client set up for " + mApplication.getPackageName());
    }
}
