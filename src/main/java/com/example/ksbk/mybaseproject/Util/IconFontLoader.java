/*
 * Loads the icon typeface from the assets once and hands the same Typeface back on later calls.
 */
package com.example.ksbk.mybaseproject.Util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The icon font whose glyphs (e.g. \uE90A) the forum shows, loaded once from the assets.
 */
public class IconFontLoader {

    private static final String FONT_PATH = "iconfont.ttf";
    private static Typeface iconFont;

    public static Typeface loadIconFont(Context context) {
        // The context is used only on the first call. The check is not synchronized, so concurrent
        // first calls may each load the font.
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        return iconFont;
    }
}
