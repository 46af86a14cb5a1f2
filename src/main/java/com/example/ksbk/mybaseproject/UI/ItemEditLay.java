/*
 * Builds a horizontal row with a label and an EditText that takes the remaining width. It reads
 * the label and hint from the layout's own android:text and android:hint attributes at inflation.
 * getText and setText go straight through to the field.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A labelled input row: the label is the layout's android:text, the field's hint its android:hint.
 */
public class ItemEditLay extends LinearLayout {

    private final EditText edit;

    public ItemEditLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Results come back in the order of this array, so index 0 is the text and index 1 the
        // hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence label = a.getText(0);
        CharSequence hint = a.getText(1);
        // The TypedArray is recycled once both values are read; it must not be used after this.
        a.recycle();
        TextView labelView = new TextView(context);
        labelView.setText(label);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        edit = new EditText(context);
        edit.setHint(hint);
        // A null background drops the EditText's default underline and padding drawable.
        edit.setBackground(null);
        // A width of 0 with weight 1 makes the field take all the width the label leaves.
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setText(String text) {
        edit.setText(text);
    }
}
