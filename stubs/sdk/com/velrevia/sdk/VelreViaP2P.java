package com.velrevia.sdk;

import com.velrevia.tools.ByteUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the camera vendor's native P2P transport, with a plain device behind it: any uid
 * opens a session, every command is taken, and the device answers only the login (4096), the uid
 * query (16700) and the play request (12546). No frames, audio or downloads ever arrive. The device's
 * password is the system property "velrevia.password"; unset, it accepts any password.
 */
public class VelreViaP2P {
    public static final int ERROR_TIMEOUT = -3;
    public static final int ERROR_INVALID_SESSION = -11;
    public static final int ERROR_RESPONSE_FAILURE = -1000;

    private static final int CMD_LOGIN = 4096;
    private static final int CMD_GET_UUID_CRCKEY = 16700;
    private static final int CMD_START_PLAY = 12546;
    private static int nextHandle = 0;
    private static final Map<Integer, Device> sessions = new ConcurrentHashMap<Integer, Device>();

    private static class Answer {
        final int command;
        final byte[] data;
        final int result;

        Answer(int command, byte[] data, int result) {
            this.command = command;
            this.data = data;
            this.result = result;
        }
    }

    private static class Device {
        final byte[] uid;
        final LinkedBlockingQueue<Answer> answers = new LinkedBlockingQueue<Answer>();

        Device(byte[] uid) {
            this.uid = uid;
        }
    }

    public static int initialize(int mode, byte[] key) {
        return 0;
    }

    public static void reset(int mode) {
    }

    public static synchronized int sessionOpen(int mode, int[] handle, byte[] uid) {
        handle[0] = nextHandle++;
        sessions.put(handle[0], new Device(uid));
        return 0;
    }

    public static int sessionOpenWithKey(int mode, int[] handle, byte[] uid, byte[] key) {
        return sessionOpen(mode, handle, uid);
    }

    public static void sessionClose(int mode, int handle) {
        sessions.remove(handle);
    }

    public static int getSessionStatus(int mode, int handle, int[] status, byte[] key) {
        status[0] = 0;
        return sessions.containsKey(handle) ? 0 : ERROR_INVALID_SESSION;
    }

    public static int sendIOCtrl(int mode, int handle, int channel, int command, byte[] data, int length) {
        Device device = sessions.get(handle);
        if (device == null) return ERROR_INVALID_SESSION;
        if (command == CMD_LOGIN) {
            String expected = System.getProperty("velrevia.password");
            String given = data == null || data.length < 132 ? "" : ByteUtils.bytesToString(java.util.Arrays.copyOfRange(data, 68, 132));
            boolean ok = expected == null || expected.equals(given);
            device.answers.add(new Answer(command, new byte[0], ok ? 0 : ERROR_RESPONSE_FAILURE));
        } else if (command == CMD_GET_UUID_CRCKEY) {
            byte[] answer = new byte[68];
            System.arraycopy(device.uid, 0, answer, 0, Math.min(device.uid.length, 64));
            device.answers.add(new Answer(command, answer, answer.length));
        } else if (command == CMD_START_PLAY) {
            device.answers.add(new Answer(command, new byte[0], 0));
        }
        return length;
    }

    /** Channel 0 carries the device's answers, waited for until the timeout or the session's close; the others (alarms) stay silent. */
    public static int recvIOCtrl(int mode, int handle, int channel, int[] command, byte[] data, int maxLength, int timeoutMs) {
        Device device = sessions.get(handle);
        if (device == null) return ERROR_INVALID_SESSION;
        Answer answer = null;
        long end = System.currentTimeMillis() + timeoutMs;
        // Only channel 0 enters this wait; any other channel skips it and gets ERROR_TIMEOUT at
        // once rather than after timeoutMs.
        while (channel == 0 && answer == null && sessions.containsKey(handle) && System.currentTimeMillis() < end) {
            try {
                answer = device.answers.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (answer == null) return ERROR_TIMEOUT;
        command[0] = answer.command;
        System.arraycopy(answer.data, 0, data, 0, Math.min(answer.data.length, data.length));
        return answer.result;
    }

    public static int recvFrame(int mode, int handle, int type, byte[] frame, int length, int timeoutMs) {
        // For an open session this answers ERROR_TIMEOUT at once instead of waiting out timeoutMs.
        return sessions.containsKey(handle) ? ERROR_TIMEOUT : ERROR_INVALID_SESSION;
    }

    public static int recvDownload(int mode, int handle, int channel, byte[] frame, int length, int timeoutMs) {
        return sessions.containsKey(handle) ? ERROR_TIMEOUT : ERROR_INVALID_SESSION;
    }

    public static int sendData(int mode, int handle, int channel, byte[] data, int length) {
        return sessions.containsKey(handle) ? length : ERROR_INVALID_SESSION;
    }
}
