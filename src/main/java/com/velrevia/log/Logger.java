/*
 * Writes debug and verbose messages to Android's log under its own fixed tag.
 */
package com.velrevia.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Velrevia";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void trace(String msg) {
        Log.v(TAG, msg);
    }
}
