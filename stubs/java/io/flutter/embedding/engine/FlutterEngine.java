// Stand-in for the Flutter embedding's FlutterEngine: keeps the context it is made with and owns
// one DartExecutor; no Flutter runtime is loaded.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final Context mContext;
    private final DartExecutor mDartExecutor;

    public FlutterEngine(Context context) {
        mContext = context;
        mDartExecutor = new DartExecutor();
    }

    public DartExecutor getDartExecutor() {
        return mDartExecutor;
    }
}
