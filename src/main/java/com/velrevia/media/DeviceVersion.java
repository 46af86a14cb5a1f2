/*
 * Derives two facts from a device's SystemInfo. The system mode becomes 1 when the mode string's
 * second character is '9'. The flag is set when the software version ends in an eight-digit number
 * inside a fixed range and the mode is 0. Both keep their defaults until parse receives non-null
 * info.
 */
package com.velrevia.media;

import com.velrevia.log.Logger;
import com.velrevia.protocol.Protocol;
import com.velrevia.tools.ByteUtils;

public class DeviceVersion
{
    private boolean flagged;
    private int systemMode;
    private Protocol.SystemInfo info;
    
    public DeviceVersion()
    {
        this.info = null;
        this.systemMode = 0;
        this.flagged = false;
    }
    
    public void parse(final Protocol.SystemInfo info) {
        if (info != null) {
            this.info = info;
            final String s = ByteUtils.bytesToString(this.info.systemMode);
            if (s.length() >= 2 && s.charAt(1) == '9') {
                this.systemMode = 1;
            }
            final String s2 = ByteUtils.bytesToString(this.info.softVersion);
            final int index = s2.indexOf(45);
            final int length = s2.length();
            // version suffix after '-' is an eight digit date
            if (index >= 0 && length - (index + 1) == 8) {
                // For a 12-character version with '-' at index 3, 12 - 4 = 8 characters follow and
                // are parsed.
                final int integer = Integer.valueOf(s2.substring(index + 1, length));
                if (integer >= 20151127 && integer <= 20160315 && this.systemMode == 0) {
                    this.flagged = true;
                }
            }
            Logger.log("SystemMode:" + s);
            Logger.log("SoftVersion:" + s2);
        }
    }
    
    public boolean isFlagged() {
        return this.flagged;
    }
    
    public int getSystemMode() {
        return this.systemMode;
    }
}
