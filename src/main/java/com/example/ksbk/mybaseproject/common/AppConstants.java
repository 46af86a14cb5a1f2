/*
 * Holds app-wide static values, set when the class first loads: a mutable counter, a currency
 * label, and a temporary image Uri and image path on external storage.
 */
package com.example.ksbk.mybaseproject.common;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class AppConstants {
    public static int tempCounter = 0;

    public static String currency = "RMB";
    public static Uri tempImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/duobanTemp.jpg"));
    public static final String tempImagePath = Environment.getExternalStorageDirectory()
            .getPath() + "/temp.png";
}
