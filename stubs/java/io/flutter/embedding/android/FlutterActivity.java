// Stand-in for the Flutter embedding's FlutterActivity: a plain Activity that notes the engine it
// is handed in the log; the intent builders keep the activity class (and cached engine id) given.
package io.flutter.embedding.android;

import android.app.Activity;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private static final String TAG = "FlutterActivity";

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        Log.v(TAG, "configureFlutterEngine " + flutterEngine);
    }

    public static class NewEngineIntentBuilder {

        private final Class<? extends FlutterActivity> activityClass;

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }
    }

    public static class CachedEngineIntentBuilder {

        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }
    }
}
