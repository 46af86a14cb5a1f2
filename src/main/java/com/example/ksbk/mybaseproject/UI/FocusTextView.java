/*
 * TextView that always reports itself as focused, so marquee scrolling, which TextView runs only
 * for focused views, keeps going without real focus.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字动画
 */
public class FocusTextView extends TextView {

    public FocusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
