/*
 * Converts dp to pixels and reads the screen width from the display metrics of
 * MyApplication.context, which must be set before any call.
 */
package com.example.ksbk.mybaseproject.Util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.example.ksbk.mybaseproject.BaseActivity.MyApplication;

public class DisplayUtil {

    public static int getScreenWidth() {
        return getScreenSize()[0];
    }
    public static int dipToPx(float dip) {
        Context context= MyApplication.context;
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 gives 28
        // pixels.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    private static int[] getScreenSize(){
        DisplayMetrics metrics = new DisplayMetrics();
        Context context=MyApplication.context;
        metrics=context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
