/*
 * Little-endian byte helpers. They read shorts and ints at an offset, write an int as four bytes,
 * turn a zero-terminated byte array into a string and format bytes as hex.
 */
package com.velrevia.tools;

public class ByteUtils
{
    public static String bytesToString(final byte[] array) {
        final StringBuilder sb = new StringBuilder();
        // Stops at the first zero byte or at the end of the array. Each byte is cast straight to
        // char, so values above 127 become U+FF80 to U+FFFF.
        for (int i = 0; i < array.length && array[i] != 0; ++i) {
            sb.append((char)array[i]);
        }
        return sb.toString();
    }
    
    public static final short readShort(final byte[] array, final int n) {
        return (short)((array[n] & 0xFF) | (array[n + 1] & 0xFF) << 8);
    }
    
    public static final byte[] intToBytes(final int n) {
        final byte[] array = new byte[4];
        array[0] = (byte)n;
        array[1] = (byte)(n >>> 8);
        array[2] = (byte)(n >>> 16);
        array[3] = (byte)(n >>> 24);
        return array;
    }
    
    public static final int readInt(final byte[] array, final int n) {
        return (array[n] & 0xFF) | (array[n + 1] & 0xFF) << 8 | (array[n + 2] & 0xFF) << 16 | (array[n + 3] & 0xFF) << 24;
    }
    
    public static String toHexString(final byte[] array, final int n) {
        if (array != null) {
            final StringBuilder sb = new StringBuilder(array.length * 2);
            int n2 = 0;
            for (final byte b : array) {
                sb.append("0123456789ABCDEF".charAt((b & 0xF0) >> 4)).append("0123456789ABCDEF".charAt(b & 0xF)).append(" ");
                // n caps how many bytes are printed, each as two hex digits and a space. An n of 0
                // or less still prints the first byte.
                if (++n2 >= n) {
                    break;
                }
            }
            return sb.toString();
        }
        return null;
    }
}
