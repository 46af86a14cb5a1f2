/*
 * FIFO of DataPacket entries. enqueue wraps a type and a payload, dequeue returns the oldest entry
 * or null when empty, and clear drops everything. Every method is synchronized on the queue, so
 * one instance can be shared between producer and consumer threads.
 */
package com.velrevia.media;

import java.util.LinkedList;

public class PacketQueue
{
    private volatile LinkedList<DataPacket> packets;
    
    public PacketQueue() {
        this.packets = new LinkedList<DataPacket>();
    }
    
    public synchronized void enqueue(final int frameType, final byte[] payload) {
        this.packets.addLast(new DataPacket(frameType, payload));
    }
    
    public synchronized boolean isEmpty() {
        return this.packets.isEmpty();
    }
    
    public synchronized DataPacket dequeue() {
        DataPacket dataPacket;
        if (this.packets.isEmpty()) {
            dataPacket = null;
        }
        else {
            dataPacket = this.packets.removeFirst();
        }
        return dataPacket;
    }
    
    public synchronized void clear() {
        if (!this.packets.isEmpty()) {
            this.packets.clear();
        }
    }
}
