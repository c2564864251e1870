// Stand-in for the game client's preference store: string values in the activity's Android
// SharedPreferences, and the stored acceptance of the user protocol.
package com.zalvidor.bellebex.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    /** Key UserProtocolDialog stores "1" under once the protocol is accepted. */
    public static final String KEY_ACCEPT_USER_PROTOCOL = "accept_user_protocol";

    private static final String NAME = "game_client";
    private static SharedPreference sInstance;

    public static synchronized SharedPreference getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreference();
        }
        return sInstance;
    }

    public boolean getAccptUserProtocol(Activity activity) {
        return "1".equals(getStringForKey(activity, KEY_ACCEPT_USER_PROTOCOL, "0"));
    }

    public void setStringForKey(Activity activity, String key, String value) {
        prefs(activity).edit().putString(key, value).apply();
    }

    public String getStringForKey(Activity activity, String key, String defaultValue) {
        return prefs(activity).getString(key, defaultValue);
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
