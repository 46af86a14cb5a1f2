/*
 * Sends a debug message to Android's log under whichever tag the caller passes.
 */
package com.velrevia.common;

import android.util.Log;

public class TagLogger {
    /** An empty tag logs under the session's tag. */
    public static void log(String tag, String msg) {
        // The null test comes first, so isEmpty is never called on a null tag.
        Log.d(tag == null || tag.isEmpty() ? "CameraSession" : tag, msg);
    }
}
