package com.velrevia.coder;

/**
 * Stand-in for the camera vendor's native MP4 writer: it takes the frames and writes no file.
 */
public class EncMp4 {
    public static int HIEncMp4init(int[] handle, int width, int height, String path, int channel) {
        handle[0] = 0;
        return 0;
    }

    public static int HIEncMp4write(int handle, byte[] data, int length, int type, int pts) {
        return 0;
    }

    public static int HIEncMp4deinit(int handle) {
        return 0;
    }
}
