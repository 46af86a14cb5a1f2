/*
 * Reports a session's file download, with the file size, bytes received, state and local file
 * path.
 */
package com.velrevia.callback;

import com.velrevia.control.CameraSession;

/**
 * Download progress. State 0 started, 1 progress, 2 finished, 3 the file could not be opened.
 */
public interface DownloadCallback {
    void onDownloadState(CameraSession session, int fileSize, int received, int state, String filePath);
}
