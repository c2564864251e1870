// Stand-in for the Flutter embedding's DartExecutor: keeps the entrypoint it is asked to run and
// notes it in the log; no Dart code runs.
package io.flutter.embedding.engine.dart;

import android.util.Log;

public class DartExecutor {

    private static final String TAG = "DartExecutor";

    private DartEntrypoint mEntrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        mEntrypoint = dartEntrypoint;
        Log.v(TAG, "executeDartEntrypoint " + dartEntrypoint.dartEntrypointFunctionName);
    }

    public static class DartEntrypoint {

        public final String dartEntrypointFunctionName;

        private DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
