package com.velrevia.coder;

/**
 * Stand-in for the camera vendor's native H.264 decoder: it decodes nothing (no frames arrive from
 * the device stand-in anyway), so every call answers -1.
 */
public class H264Decoder {
    public static int HIH264Dec_init(int[] handle) {
        handle[0] = 0;
        return 0;
    }

    public static int HIH264Dec_decoder(int handle, byte[] in, int length, int width, int height, byte[] out) {
        return -1;
    }

    public static int HIH264Dec_uninit(int handle) {
        return 0;
    }
}
