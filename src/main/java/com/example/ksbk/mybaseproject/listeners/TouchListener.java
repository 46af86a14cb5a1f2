/*
 * Contract that receives a MotionEvent and answers with a boolean result.
 */
package com.example.ksbk.mybaseproject.listeners;

import android.view.MotionEvent;

public interface TouchListener {
    public boolean onTouch(MotionEvent event);
}
