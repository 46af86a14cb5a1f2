/*
 * An image view clipped by its outline to a rectangle with 6dp corners; the outline calls need API
 * level 21.
 */
package com.gartarex.ksbk.baseprojectlib.UI;

import android.content.Context;
import android.graphics.Outline;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * An image view whose picture is clipped to a rectangle with round corners.
 */
public class ShapeImageView extends AppCompatImageView {

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Works out 6dp in pixels once; density 3.0 gives 18 pixels.
        final float radius = 6 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the current size each time the outline is asked for, so the corners follow
                // size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
