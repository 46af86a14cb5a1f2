/*
 * Receives the frames a camera session delivers, each as a byte array with a length.
 */
package com.velrevia.callback;

import com.velrevia.control.CameraSession;

public interface FrameCallback {
    void onFrame(CameraSession session, byte[] frame, int length);
}
