/*
 * Keeps one static circular buffer in which readPos marks the oldest byte and count says how many
 * bytes are held. The write position is always derived as (readPos + count) modulo the capacity.
 * Every method is synchronized on the class, so calls from a writing thread and a reading thread
 * do not interleave.
 */
package com.velrevia.tools;

/**
 * The process-wide byte ring buffer that a download collects its frames in. init() starts it empty;
 * a write that does not fit and a read of more than is buffered do nothing.
 */
public class HiRingBuffer {
    private static byte[] buffer = new byte[0];
    private static int readPos;
    private static int count;

    public static synchronized void init(int size) {
        buffer = new byte[size];
        readPos = 0;
        count = 0;
    }

    public static synchronized void deinit() {
        init(0);
    }

    public static synchronized int dataLen() {
        return count;
    }

    public static synchronized int freeLen() {
        return buffer.length - count;
    }

    public static synchronized void write(byte[] src, int offset, int len) {
        if (len <= 0 || len > freeLen()) return;
        // Wraps at the end of the array. With capacity 10, readPos 6, count 2 and len 5, writePos
        // is 8: two bytes go to 8..9 and three to 0..2. When no wrap is needed, the second copy
        // has length zero.
        int writePos = (readPos + count) % buffer.length;
        int first = Math.min(len, buffer.length - writePos);
        System.arraycopy(src, offset, buffer, writePos, first);
        System.arraycopy(src, offset + first, buffer, 0, len - first);
        count += len;
    }

    public static synchronized void read(byte[] dst, int len) {
        if (len <= 0 || len > count) return;
        int first = Math.min(len, buffer.length - readPos);
        System.arraycopy(buffer, readPos, dst, 0, first);
        System.arraycopy(buffer, 0, dst, first, len - first);
        // Advances modulo the capacity, mirroring the split copy in write.
        readPos = (readPos + len) % buffer.length;
        count -= len;
    }
}
