package com.analytics.core.track;

import android.os.SystemClock;

import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 时长统计：timedEvents.start 记下开始时间，endTimedEvent 把时长（毫秒）随事件发给 GrowingIO。
 */
public class AnalyticsManager {

    private static final AnalyticsManager sInstance = new AnalyticsManager();

    public final TimedEvents timedEvents = new TimedEvents();

    public static AnalyticsManager getInstance() {
        return sInstance;
    }

    public static class TimedEvents {
        private final Map<String, Long> mStartTimes = new HashMap<>();

        /**
         * Starting an event that is already running starts it again from now.
         */
        public void start(int eventId, String eventName) {
            mStartTimes.put(eventName, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Sends the event with "duration_var" added to the given properties; an event that was not
     * started, or has ended already, sends nothing.
     */
    public void endTimedEvent(String eventName, JSONObject properties) {
        Long startTime = timedEvents.mStartTimes.remove(eventName);
        if (startTime == null) {
            return;
        }
        JSONObject jsonObject = properties == null ? new JSONObject() : properties;
        try {
            jsonObject.put("duration_var", SystemClock.elapsedRealtime() - startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GrowingIO.getInstance().track(eventName, jsonObject);
    }
}
