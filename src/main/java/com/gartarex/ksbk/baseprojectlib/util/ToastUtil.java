/*
 * Shows short toasts for a given Context or for the top activity, and sends the calls without a
 * Context to the log under TAG. It also pretty-prints JSON text for reading in logs.
 */
package com.gartarex.ksbk.baseprojectlib.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toasts for the user and log output for the developer. The calls without a Context have no
 * window to show a toast in, so they write to the log; showShort toasts over the activity in front.
 */
public class ToastUtil {

    /**
     * LogUtil.printStackTrace uses this tag too.
     */
    public static final String TAG = "baseprojectlib";

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String text) {
        // Uses the activity on top of AppManager's stack as the Context.
        show(AppManager.getInstance().currentActivity(), text);
    }

    public static void show(String text) {
        // String.valueOf turns a null text into the text null before it reaches Log.
        Log.d(TAG, String.valueOf(text));
    }

    public static void show(String title, String text) {
        // A null title or text appears as null in the line.
        Log.d(TAG, title + " " + text);
    }

    public static void showError(String text) {
        Log.e(TAG, String.valueOf(text));
    }

    public static void log(String text) {
        Log.d(TAG, String.valueOf(text));
    }

    public static void logDebug(String tag, String text) {
        Log.d(tag, String.valueOf(text));
    }

    public static void logError(String text) {
        Log.e(TAG, String.valueOf(text));
    }

    public static void logError(String tag, String text) {
        Log.e(tag, String.valueOf(text));
    }

    public static void logError(String text, Throwable e) {
        Log.e(TAG, text, e);
    }

    public static void handleException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * Indents a JSON object or array for reading; other text is returned as it is.
     */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Trimmed only to detect the kind of JSON; text that isn't JSON is returned untrimmed.
            String text = json.trim();
            if (text.startsWith("{")) {
                // Indented two spaces per level, so {"a":1} becomes three lines.
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            // not JSON: shown as it is
        }
        // Reached for text that is neither an object nor an array, or that starts like one but
        // fails to parse.
        return json;
    }
}
