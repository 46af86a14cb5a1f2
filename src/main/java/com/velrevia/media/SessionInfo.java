/*
 * Holds per-session state, with most fields volatile so that other threads see writes without
 * locking. The constructor stores the channel, sets status to 2 and clears the flags. parseHeader
 * fills in the message type, session id, timestamp and sequence from a little-endian header.
 */
package com.velrevia.media;

import com.velrevia.protocol.Protocol;
import com.velrevia.tools.ByteUtils;

public class SessionInfo {
    public volatile int  messageType;
    public volatile int  status;
    public volatile int  sessionId;
    public volatile int  timestamp;
    public volatile int  sequence;
    public Protocol.ChannelInfo   channelInfo;
    public boolean       paused;
    public volatile int  state;
    public volatile int  errorCode;
    public volatile int  retryCount;
    public volatile boolean closed;
    public volatile boolean      running;

    public String           deviceUid;
    public Protocol.StreamInfo	streamInfo;
    public SessionInfo(final Protocol.ChannelInfo channel) {
        this.channelInfo = null;
        this.paused = false;
        this.state = 0;
        this.errorCode = 0;
        this.retryCount = 0;
        this.closed = false;
        this.running = false;
        this.deviceUid = null;
        this.streamInfo = null;
        this.channelInfo = channel;
        this.status = 2;
    }
    
    public void parseHeader(final byte[] array) {
        this.messageType = (array[0] & 0xFF);
        // Reads bytes 4 to 15 as three little-endian ints, skipping bytes 1 to 3, so the array
        // needs at least 16 bytes.
        this.sessionId = ByteUtils.readInt(array, 4);
        this.timestamp = ByteUtils.readInt(array, 8);
        this.sequence = ByteUtils.readInt(array, 12);
    }
}
