/*
 * Thin static wrappers over android.util.Log at debug, info and verbose levels, all under one
 * fixed tag.
 */
package com.velrevia.common;

import android.util.Log;

public class Logger {
    private static final String TAG = "CameraSession";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }
}
