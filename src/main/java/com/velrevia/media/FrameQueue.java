/*
 * Holds video frames in arrival order, with every method synchronized on the queue. Once more than
 * 100 frames are waiting, enqueue drops part of the backlog before appending, so that the queue
 * resumes at a key frame.
 */
package com.velrevia.media;

import java.io.Serializable;
import java.util.LinkedList;

public class FrameQueue implements Serializable
{

	private volatile LinkedList<VideoFrame> frames;
	private volatile int count;

	public FrameQueue()
	{
		frames = new LinkedList<VideoFrame>();
		count = 0;
	}

	public synchronized int size()
	{
		return count;
	}

	public synchronized void enqueue(VideoFrame frame)
	{
		// Example: with K P P K … queued, the head K and both P frames are removed, leaving the
		// second K first. If no later key frame exists, the whole queue empties.
		if (count > 100)
		{
			// drop frames of 1 gop.
			boolean bFirst = true;
			while (!frames.isEmpty())
			{
				VideoFrame videoFrame = frames.get(0);
				if (!bFirst)
				{
					if (videoFrame.isKeyFrame())
					{
						break;
					}
					else
					{
						System.out
								.println("drop p frame Queue" + videoFrame.frameType);
						frames.removeFirst();
						count--;
					}
				}
				else
				{
					if (videoFrame.isKeyFrame())
					{
						System.out.println("drop I frame");
					}
					else
					{
						System.out.println("bFirst drop p frame");
					}
					frames.removeFirst();
					count--;
				}
				bFirst = false;
			}
		}
		frames.addLast(frame);
		count++;
	}

	public synchronized VideoFrame dequeue()
	{
		VideoFrame ret = null;
		if (count == 0)
			ret = null;
		else
		{
			ret = frames.removeFirst();
			count--;
		}

		return ret;
	}

	public synchronized void clear()
	{
		if (!frames.isEmpty())
			frames.clear();
		count = 0;
	}
}
