package com.velrevia.control;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the camera vendor's OpenGL video view: a plain GLSurfaceView with no renderer.
 * drawFrame() is taken and shows nothing.
 */
public class HiGLMonitor extends GLSurfaceView {
    public HiGLMonitor(Context context) {
        super(context);
    }

    public HiGLMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawFrame(byte[] frame, int width, int height) {
    }
}
