// Stand-in for the GrowingIO analytics SDK: keeps the user id and every tracked event (name and
// variables) in memory, in order, and logs each one; nothing is sent anywhere.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GrowingIO {

    private static final String TAG = "GrowingIO";
    private static final GrowingIO sInstance = new GrowingIO();

    /** One tracked event; variables is null for an event tracked by name only. */
    public static class Event {
        public final String name;
        public final JSONObject variables;

        Event(String name, JSONObject variables) {
            this.name = name;
            this.variables = variables;
        }
    }

    private final List<Event> mEvents = Collections.synchronizedList(new ArrayList<>());
    private String mUserId;

    public static void startWithConfiguration(Application application, Configuration configuration) {
        Log.i(TAG, "start " + application.getPackageName() + " " + configuration);
    }

    public static GrowingIO getInstance() {
        return sInstance;
    }

    public void setUserId(String userId) {
        mUserId = userId;
        Log.i(TAG, "userId " + userId);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject variables) {
        mEvents.add(new Event(eventName, variables));
        Log.i(TAG, "track " + eventName + (variables == null ? "" : " " + variables) + " userId " + mUserId);
    }

    /** The events tracked so far in this process, oldest first. */
    public List<Event> getTrackedEvents() {
        return new ArrayList<>(mEvents);
    }
}
