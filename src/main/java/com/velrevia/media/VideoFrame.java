/*
 * Wraps one frame as either a parsed FrameHeader with its payload or a bare marker value. The
 * raw-bytes constructor takes three marker lengths as they are. It rejects lengths shorter than a
 * header or longer than the array. Otherwise it parses the header and copies the bytes after it,
 * but only for three recognised frame flags. Header queries return 0 or false when there is no
 * header.
 */
package com.velrevia.media;

import java.io.Serializable;

import com.velrevia.protocol.Protocol.FrameHeader;

public class VideoFrame implements Serializable
{

	public FrameHeader header;
	public byte[] data;
	public int frameType;
	int length;

	public VideoFrame(FrameHeader frameHeader, byte[] src, int len)
	{
		this.header = null;
		this.data = null;
		this.frameType = 0;

		this.header = frameHeader;
		this.data = src;
		this.length = len;
		frameType = frameHeader.u32AVFrameFlag;
	}

	public VideoFrame (byte []src, int len)
	{
		this.header = null;
		this.data = null;
		this.frameType = 0;
		if (src == null)
		{
			this.frameType = 0;
			this.length = 0;
		}
		// marker values are carried as type and length without a payload
		else if (len == 0x46000000 || len == 0x46000001 || len == 0x46000002)
		{
			this.frameType = len;
			this.length = len;

		}
		else if (len < FrameHeader.size() || len > src.length)
		{
			this.frameType = 0;
			this.length = 0;
		}
		else
		{
			// A header with any other flag is kept, but frameType stays 0, data stays null and
			// length stays 0.
			this.header = new FrameHeader(src);
			if (header.u32AVFrameFlag == 1180063816)
			{
				this.length = (len - FrameHeader.size());
				this.data = new byte[this.length];
				System.arraycopy(src, FrameHeader.size(), this.data, 0,
						this.length);
				this.frameType = 1180063816;
			}
			else if (header.u32AVFrameFlag == 1178687560
					|| header.u32AVFrameFlag == 1126258296)
			{
				this.length = (len - FrameHeader.size());
				this.data = new byte[length];
				System.arraycopy(src, FrameHeader.size(), this.data, 0,
						this.length);
				this.frameType = header.u32AVFrameFlag;
			}
		}
	}

	public boolean isKeyFrame()
	{
		return this.header != null && (header.u32VFrameType & 1) == 1;
	}
	
	public int getTimestamp()
	{
		return this.header == null ? 0 : this.header.u32AVFramePTS;
	}

	public int getLength()
	{
		return length;
	}

	public int getHeaderLength()
	{
		return this.header == null ? 0 : this.header.u32AVFrameLen;
	}
	
	public int getFrameFlag()
	{
		return this.frameType;
	}
}
