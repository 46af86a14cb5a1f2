/*
 * An AppCompat text field with no behavior beyond its parent's, so layouts can name the library's
 * class.
 */
package com.gartarex.ksbk.baseprojectlib.UI;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The library's text field, used in the layouts.
 */
public class EditTextPlus extends AppCompatEditText {

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
