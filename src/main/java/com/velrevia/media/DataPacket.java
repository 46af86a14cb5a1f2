/*
 * Pairs a frame type with its payload bytes for queueing.
 */
package com.velrevia.media;

public class DataPacket
{
    public int frameType;
    public byte[] payload;
    
    public DataPacket(final int frameType, final byte[] payload) {
        this.frameType = frameType;
        this.payload = payload;
    }
}
