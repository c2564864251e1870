/*
 * Builds a FlutterEngine from a context; each call makes a new engine.
 */
package com.zalvidor.main.flutter;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterUtil {

    public static FlutterEngine buildFlutterEngine(Context context) {
        return new FlutterEngine(context);
    }
}
