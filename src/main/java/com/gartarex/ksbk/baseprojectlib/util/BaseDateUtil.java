/*
 * Formats Unix times given in seconds, using the device's default locale and time zone.
 */
package com.gartarex.ksbk.baseprojectlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting shared by the app's date helpers.
 */
public class BaseDateUtil {

    /**
     * Formats a Unix time in seconds, as the server sends its times.
     */
    public static String format(long time, String pattern) {
        // Makes a new formatter on each call because SimpleDateFormat can't be shared between
        // threads. For example, 86400 seconds is 1970-01-02 00:00 in UTC.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time * 1000));
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String currentDate() {
        return format(System.currentTimeMillis() / 1000, "yyyy-MM-dd");
    }
}
