/*
 * Callbacks from a camera session: its connection state as an int, and IO control replies with
 * their command number, data and length.
 */
package com.velrevia.callback;

import com.velrevia.control.CameraSession;

/**
 * Session callbacks. States: 0 not connected, 1 connecting, 3 wrong password, 4 connected.
 */
public interface ConnectionListener {
    void onSessionState(CameraSession session, int state);

    void onIOCtrlData(CameraSession session, int command, byte[] data, int length);
}
