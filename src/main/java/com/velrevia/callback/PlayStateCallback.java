/*
 * Reports playback state with the picture width and height, and the current play time as a
 * timestamp.
 */
package com.velrevia.callback;

import com.velrevia.control.CameraSession;

public interface PlayStateCallback {
    void onPlayState(CameraSession session, int state, int width, int height);

    void onPlayTime(CameraSession session, int timestamp);
}
