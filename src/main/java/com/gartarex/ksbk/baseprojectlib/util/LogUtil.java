/*
 * Thin wrappers over android.util.Log.
 */
package com.gartarex.ksbk.baseprojectlib.util;

import android.util.Log;

/**
 * Tagged debug output and stack traces in the log.
 */
public class LogUtil {

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(message));
    }

    public static void printStackTrace(Throwable e) {
        // Uses ToastUtil's tag.
        Log.e(ToastUtil.TAG, String.valueOf(e.getMessage()), e);
    }
}
