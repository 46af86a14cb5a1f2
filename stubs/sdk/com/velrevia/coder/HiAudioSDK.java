package com.velrevia.coder;

import java.util.Arrays;

/**
 * Stand-in for the camera vendor's native G.711/G.726 audio codec: decoding gives silence of the
 * block's length (160 samples), encoding gives silence of the coded length.
 */
public class HiAudioSDK {
    public static final int G726_RATE = 2;
    public static final int G726_MODE = 0;
    public static final int DEFAULT_CHANNEL = 1;
    public static final int DEFAULT_RATE = 2;

    public static int G726Init(int rate, int mode) {
        return 0;
    }

    public static int G726DeInit() {
        return 0;
    }

    public static int G726Decode(byte[] in, int length, byte[] out, int[] outLength) {
        // Output is a fixed 320 bytes (capped by out) whatever the input length, while a real
        // G.726 decoder's output follows the input's length.
        outLength[0] = Math.min(320, out.length);
        Arrays.fill(out, 0, outLength[0], (byte) 0);
        return 0;
    }

    public static int G726Encode(byte[] in, int length, byte[] out, int[] outLength) {
        outLength[0] = Math.min(40, out.length);
        Arrays.fill(out, 0, outLength[0], (byte) 0);
        return 0;
    }

    public static int G711Decode(byte[] out, byte[] in, int length) {
        Arrays.fill(out, 0, Math.min(length * 2, out.length), (byte) 0);
        return 0;
    }

    public static int G711Encode(byte[] in, byte[] out, int length) {
        Arrays.fill(out, 0, Math.min(length, out.length), (byte) 0);
        return 0;
    }
}
