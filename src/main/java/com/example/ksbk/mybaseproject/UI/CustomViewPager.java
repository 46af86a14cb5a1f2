/*
 * ViewPager whose swipe paging can be turned off. While slideable is false, it neither intercepts
 * nor consumes touch events, so touches go to the pages' own views and pages change only through
 * code. The flag comes from the styleable's first attribute (default false) or from setSlideAble.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.ksbk.mybaseproject.R;

public class CustomViewPager extends ViewPager {
    private boolean slideable = false;

    public CustomViewPager(Context context,AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager);
        slideable = typedArray.getBoolean(0, false);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views receive the gesture instead of the pager.
        return slideable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return slideable ? super.onTouchEvent(event) : false;
    }

    public void setSlideAble(boolean b) {
        this.slideable = b;
    }
}
