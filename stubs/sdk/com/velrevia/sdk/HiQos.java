package com.velrevia.sdk;

/**
 * Stand-in for the camera vendor's native stream-quality calculator: it never asks for another
 * level, so the stream keeps the settings it has.
 */
public class HiQos {
    /** out: the two thresholds, and the frame count to carry on. */
    public static void calcThreshold(int frameInterval, int frames, int frameRate, int[] out) {
        out[0] = 0;
        out[1] = Integer.MAX_VALUE;
        out[2] = frames;
    }

    public static void raiseLevel(byte[] current, int sessionStatus, int timestamp, int channel, int supported, byte[] result) {
        System.arraycopy(current, 0, result, 0, Math.min(current.length, result.length));
    }

    public static void lowerLevel(byte[] current, int bytes, int frames, int timestamp, int channel, byte[] result) {
        System.arraycopy(current, 0, result, 0, Math.min(current.length, result.length));
    }
}
