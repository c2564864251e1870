/*
 * Stores and reads single values in a private preferences file reached through BaseApplication's
 * instance. putData and getData both branch on the runtime type of the value or default, so a key
 * has to be read with a default of the type it was written with, or the typed read throws
 * ClassCastException.
 */
package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.base.BaseApplication;

/**
 * Key-value storage of the app in one preferences file. The type of the value (String, Integer,
 * Boolean, Long, Float) picks how it is stored and read; getData returns the default's type.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * The file is looked up on each call and opened in MODE_PRIVATE, so it is private to the app.
     */
    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, and null, lands here: a null value removes the key, and a value that
            // is not a String, e.g. a Double, makes the cast throw ClassCastException.
            editor.putString(key, (String) value);
        }
        // apply returns at once and writes to disk in the background; a getData right after still
        // sees the new value.
        editor.apply();
    }

    public static Object getData(String key, Object defValue) {
        SharedPreferences preferences = getPreferences();
        if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        }
        // A null default also reaches this line, so getData(key, null) reads the key as a String.
        return preferences.getString(key, (String) defValue);
    }
}
