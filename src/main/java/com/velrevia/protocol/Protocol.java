/*
 * Builds and parses the fixed-size structs exchanged with the camera. Parsers read fields at fixed
 * byte offsets through ByteUtils, and packers go through packInts, which lays ints end to end at
 * four bytes each. Because both sides use the same offsets, a struct's pack output matches what
 * its parser reads. The nested classes share nothing but the two helpers. A parser expects its
 * array to reach at least the end of its last field.
 */
package com.velrevia.protocol;

import com.velrevia.tools.ByteUtils;

import java.util.Arrays;

import static com.velrevia.tools.ByteUtils.readInt;

/**
 * The camera's wire structs. Integers are little-endian (as ByteUtils reads them), strings are
 * zero-padded byte fields.
 */
public class Protocol {

    /**
     * Copies length bytes starting at offset into a new array. System.arraycopy throws when the
     * range runs past the end of data.
     */
    static byte[] readBytes(byte[] data, int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }

    /**
     * Each int lands at out[i*4 .. i*4+3] in ByteUtils' byte order, so three values give a 12-byte
     * array.
     */
    static byte[] packInts(int... values) {
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++)
            System.arraycopy(ByteUtils.intToBytes(values[i]), 0, out, i * 4, 4);
        return out;
    }

    /** A media frame's 16-byte header: frame flag (video/audio), payload length, PTS, frame type. */
    public static class FrameHeader {
        public int u32AVFrameFlag;
        public int u32AVFrameLen;
        public int u32AVFramePTS;
        public int u32VFrameType;

        public FrameHeader() {
        }

        public FrameHeader(byte[] data) {
            parse(data);
        }

        /**
         * Reads the four ints at offsets 0, 4, 8 and 12. The array must hold at least the 16 bytes
         * that size() reports, and any bytes after that are ignored.
         */
        public void parse(byte[] data) {
            u32AVFrameFlag = readInt(data, 0);
            u32AVFrameLen = readInt(data, 4);
            u32AVFramePTS = readInt(data, 8);
            u32VFrameType = readInt(data, 12);
        }

        /**
         * Produces the layout that parse reads: four ints in 16 bytes, in argument order.
         */
        public static byte[] pack(int flag, int length, int pts, int frameType) {
            return packInts(flag, length, pts, frameType);
        }

        public static int size() {
            return 16;
        }
    }

    /** A stream's channel and quality settings. */
    public static class ChannelInfo {
        public int channel;
        public int streamType;
        public int resolution;
        public int frameRate;
        public int bitRate;
        public int mode;
        public int extra;

        /**
         * Serialises all seven fields in declaration order as 28 bytes through StreamParam.pack,
         * so a StreamParam and a plain ChannelInfo give the same layout.
         */
        public byte[] toBytes() {
            return StreamParam.pack(channel, streamType, resolution, frameRate, bitRate, mode, extra);
        }
    }

    /**
     * A ChannelInfo built either from values or from a 28-byte block.
     */
    public static class StreamParam extends ChannelInfo {
        /**
         * Resolution, frame rate, bit rate, mode and extra stay zero when only these two are
         * given.
         */
        public StreamParam(int channel, int streamType) {
            this.channel = channel;
            this.streamType = streamType;
        }

        public StreamParam(int channel, int streamType, int resolution, int frameRate, int bitRate, int mode, int extra) {
            this(channel, streamType);
            this.resolution = resolution;
            this.frameRate = frameRate;
            this.bitRate = bitRate;
            this.mode = mode;
            this.extra = extra;
        }

        /**
         * Reads seven ints at offsets 0 through 24 in field order, the same order that pack
         * writes.
         */
        public StreamParam(byte[] data) {
            this(readInt(data, 0), readInt(data, 4), readInt(data, 8), readInt(data, 12),
                    readInt(data, 16), readInt(data, 20), readInt(data, 24));
        }

        public static byte[] pack(int channel, int streamType, int resolution, int frameRate, int bitRate, int mode, int extra) {
            return packInts(channel, streamType, resolution, frameRate, bitRate, mode, extra);
        }
    }

    /** A video's size. */
    public static class StreamInfo {
        public int width;
        public int height;

        /**
         * Width is read at offset and height four bytes later. Because the start is a parameter,
         * this block can sit after other data in one array, as it does for DownloadStartInfo.
         */
        public StreamInfo(byte[] data, int offset) {
            width = readInt(data, offset);
            height = readInt(data, offset + 4);
        }
    }

    /** The device's system mode and software version, 32 bytes each. */
    public static class SystemInfo {
        public byte[] systemMode;
        public byte[] softVersion;

        /**
         * Both fields are kept as raw 32-byte copies, zero padding included; nothing here turns
         * them into text.
         */
        public SystemInfo(byte[] data) {
            systemMode = readBytes(data, 0, 32);
            softVersion = readBytes(data, 32, 32);
        }
    }

    /** A recorded file offered for download: size in MB, file type (0 mp4, 1 avi), audio type. */
    public static class DownloadInfo {
        public int fileSize;
        public byte fileType;
        public byte audioType;

        /**
         * Reads six bytes: the int at 0, then the single bytes at 4 and 5, which stay signed Java
         * bytes.
         */
        public DownloadInfo(byte[] data) {
            fileSize = readInt(data, 0);
            fileType = data[4];
            audioType = data[5];
        }
    }

    /** One fragment of a transparent (pass-through) message: flag 's' more follow, 'e' the last. */
    public static class TransparentData {
        public int u8Flag;
        public int u8OnceLen;
        public int u16TotalLen;
        public byte[] data;

        /**
         * Flag and fragment length are masked to 0–255, and the total length to 0–65535.
         * Everything after the 4-byte head becomes data, whatever u8OnceLen says.
         */
        public TransparentData(byte[] raw) {
            u8Flag = raw[0] & 0xFF;
            u8OnceLen = raw[1] & 0xFF;
            u16TotalLen = ByteUtils.readShort(raw, 2) & 0xFFFF;
            data = readBytes(raw, 4, raw.length - 4);
        }
    }

    /** Login: a type, then user name and password in 64 bytes each. */
    public static class LoginRequest {
        /**
         * Lays out 132 bytes: type at 0, user name from 4 and password from 68. Each string is cut
         * to 63 bytes, so at least the last byte of its 64-byte field stays zero; a 70-byte name,
         * for example, keeps its first 63 bytes. getBytes uses the platform's default charset.
         */
        public static byte[] pack(int type, String userName, String password) {
            byte[] out = new byte[4 + 64 + 64];
            System.arraycopy(ByteUtils.intToBytes(type), 0, out, 0, 4);
            byte[] user = userName.getBytes();
            byte[] pass = password.getBytes();
            System.arraycopy(user, 0, out, 4, Math.min(user.length, 63));
            System.arraycopy(pass, 0, out, 68, Math.min(pass.length, 63));
            return out;
        }
    }

    /** The device's capability block, kept as it came. */
    public static class FunctionData {
        public byte[] data;

        public FunctionData(byte[] data) {
            // Copies the array, so later changes to the caller's array do not reach this object.
            this.data = Arrays.copyOf(data, data.length);
        }
    }

    /** The uid the device reports (64 bytes) and its CRC key. */
    public static class UuidCrcKey {
        public byte[] uid;
        public int crcKey;

        /**
         * Needs 68 bytes: 64 for the uid, then the int at offset 64.
         */
        public UuidCrcKey(byte[] data) {
            uid = readBytes(data, 0, 64);
            crcKey = readInt(data, 64);
        }
    }

    public static class LiveRequest {
        /**
         * Four ints in argument order, 16 bytes.
         */
        public static byte[] pack(int streamType, int start, int reserved, int mode) {
            return packInts(streamType, start, reserved, mode);
        }
    }

    public static class TalkRequest {
        /**
         * Two ints, 8 bytes.
         */
        public static byte[] pack(int channel, int audioMode) {
            return packInts(channel, audioMode);
        }
    }

    /** The measured stream figures followed by the channel settings they led to. */
    public static class QosReport {
        private final StreamParam stat;
        private final ChannelInfo current;

        public QosReport(StreamParam stat, ChannelInfo current) {
            this.stat = stat;
            this.current = current;
        }

        /**
         * Concatenates the two 28-byte blocks, statistics first, into 56 bytes.
         */
        public byte[] toBytes() {
            byte[] a = stat.toBytes();
            byte[] b = current.toBytes();
            byte[] out = Arrays.copyOf(a, a.length + b.length);
            System.arraycopy(b, 0, out, a.length, b.length);
            return out;
        }
    }

    /** The 12-byte head of a download packet; type 's' starts a file, 1 carries data, 2 ends it. */
    public static class DownloadHead {
        public int type;

        /**
         * Only the first byte is read, as an unsigned value; the rest of the head is not parsed
         * here.
         */
        public void parse(byte[] data) {
            type = data[0] & 0xFF;
        }
    }

    public static class DownloadStartInfo {
        public StreamInfo videoInfo;

        /**
         * The video size starts at offset, so callers pass where it sits within the packet.
         */
        public DownloadStartInfo(byte[] data, int offset) {
            videoInfo = new StreamInfo(data, offset);
        }
    }
}
