// Stand-in for the ByteDance applog SDK: keeps the events of this process in memory, in order,
// and writes each to the logger given in InitConfig; nothing is sent anywhere.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {

    private static InitConfig sConfig;
    private static String sUserUniqueId;
    static final List<JSONObject> sEvents = new ArrayList<>();

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        onEvent("init", new JSONObject());
    }

    public static void onResume(Context context) {
        onEvent("resume", new JSONObject());
    }

    public static void onPause(Context context) {
        onEvent("pause", new JSONObject());
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
    }

    /** Keeps one event, stamped with the app, channel, user and time, and logs it. */
    static synchronized void onEvent(String name, JSONObject params) {
        try {
            params.put("event", name);
            params.put("app_id", sConfig == null ? null : sConfig.appId);
            params.put("channel", sConfig == null ? null : sConfig.channel);
            params.put("user_unique_id", sUserUniqueId);
            params.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sEvents.add(params);
        if (sConfig != null && sConfig.logger != null) {
            sConfig.logger.log(params.toString(), null);
        }
    }
}
