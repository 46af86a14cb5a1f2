/*
 * Wraps the default SharedPreferences: put chooses the typed write by the value's class, and
 * getString reads any stored type as text.
 */
package com.gartarex.ksbk.baseprojectlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store (the default shared preferences). Strings, booleans, ints, longs and
 * floats keep their type; any other value, such as a double, is stored as its string, so it is
 * read back with getString.
 */
public class PrefsUtil {

    private final SharedPreferences preferences;

    private PrefsUtil(Context context) {
        // Using the application context means no short-lived activity is held.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PrefsUtil getInstance(Context context) {
        // Makes a new wrapper on each call, but all of them read and write the same default
        // preferences.
        return new PrefsUtil(context);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * A value stored with another type is returned as its string.
     */
    public String getString(String key, String defValue) {
        // Reads through getAll so any stored type works; after put("n", 5), getString("n") gives 5
        // as text.
        Object value = preferences.getAll().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // If the key holds another type, SharedPreferences throws ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return preferences.getInt(key, 0);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value removes the key instead of storing anything.
            editor.remove(key);
        } else {
            // A Double 1.5 ends up here and is stored as the string 1.5.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
