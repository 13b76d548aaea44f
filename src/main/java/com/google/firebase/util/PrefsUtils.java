/*
 * Reads and writes single values in one named SharedPreferences file, which is looked up on each
 * call through AppApplication.appContext. No call works before that context is set.
 */
package com.google.firebase.util;

import android.content.Context;
import android.content.SharedPreferences;

import text.voice.camera.translate.common.AppApplication;

/**
 * Reads and writes the app's SharedPreferences; each getter returns the given default when the key
 * is not stored.
 */
public final class PrefsUtils {

    private PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        Context context = AppApplication.appContext;
        // The name "<package>_preferences" with MODE_PRIVATE is the file that
        // PreferenceManager.getDefaultSharedPreferences opens, so these values are shared with
        // anything that uses the default preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background. A get right after
        // sees the new value, but a process death just after can lose it.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
